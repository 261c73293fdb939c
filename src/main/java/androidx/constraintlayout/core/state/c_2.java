/*
 * Holds one shared CollectionsArguments lambda that writes first:250, so a product's collections
 * connection returns at most 250 entries.
 */
package androidx.constraintlayout.core.state;

import app.storefront.CartModels;

/**
 * Inlined constant: the arguments of a product's collections connection.
 */
public final class c_2 {
    public static final CartModels.ProductQuery.CollectionsArguments j = args -> args.arg("first", 250);

    private c_2() {
    }
}
