/*
 * Exposes the single ProductNodesQuery instance as a static constant, so every caller uses the
 * same object.
 */
package androidx.constraintlayout.core.state;

import app.queries.ProductNodesQuery;

/**
 * Inlined constant: the product fragment written inside nodes(ids).
 */
public final class h_2 {
    public static final ProductNodesQuery k = ProductNodesQuery.INSTANCE;

    private h_2() {
    }
}
