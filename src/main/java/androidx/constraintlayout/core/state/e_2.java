/*
 * Holds one shared CollectionsDefinition lambda that selects id, title and handle, in that order,
 * for every collection of a product.
 */
package androidx.constraintlayout.core.state;

import app.storefront.CartModels;

/**
 * Inlined constant: the fields of each collection a product belongs to.
 */
public final class e_2 {
    public static final CartModels.ProductQuery.CollectionsDefinition i = c -> c.field("id").field("title").field("handle");

    private e_2() {
    }
}
