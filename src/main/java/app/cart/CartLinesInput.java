/*
 * Same three-step build as the attributes mutation, but here the mutation replaces the checkout's
 * line items with the given lines.
 */
package app.cart;

import app.queries.NodeQueries;
import app.storefront.CartModels;

/** Kind 3: the checkoutLineItemsReplace mutation with the given lines on the current checkout. */
public final class CartLinesInput implements CartModels.GraphQuery {
    public final CartModels.CartArgs lines;
    public final int kind;

    public CartLinesInput(CartModels.CartArgs lines, int kind) {
        this.lines = lines;
        this.kind = kind;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        // The lines are written as lineItems, directly after the checkout argument the helper
        // opens.
        StringBuilder b = NodeQueries.checkoutMutation(m, "checkoutLineItemsReplace").append(",lineItems:");
        lines.writeTo(b);
        // Appends the shared checkout payload after the lines, as the attributes mutation does.
        NodeQueries.checkoutPayload(b);
    }
}
