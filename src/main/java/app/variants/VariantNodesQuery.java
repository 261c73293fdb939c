/*
 * Adds the ProductVariant stock fields to a node selection; the class holds no state, so one
 * shared INSTANCE serves every query.
 */
package app.variants;

import app.storefront.CartModels;

/** The variant fields read in nodes(ids): stock and availability. */
public final class VariantNodesQuery implements CartModels.GraphFragment {
    public static final VariantNodesQuery INSTANCE = new VariantNodesQuery();

    @Override
    public void define(CartModels.NodeBuilder node) {
        node.onType("ProductVariant").builder.append("quantityAvailable,availableForSale}");
    }
}
