/*
 * A shared, stateless writer that selects three fields on a discount application query by chained
 * field calls.
 */
package app.query;

import app.storefront.CartModels;

/** The fields of a checkout's discount application node. */
public final class DiscountNodeDefinition {
    public static final DiscountNodeDefinition INSTANCE = new DiscountNodeDefinition();

    public void define(CartModels.DiscountApplicationQuery q) {
        q.field("allocationMethod").field("targetSelection").field("targetType");
    }
}
