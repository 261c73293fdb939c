/*
 * Builds the checkout-attributes mutation. A shared helper opens it on the current checkout, the
 * input object is written next, and another helper appends the checkout payload.
 */
package app.cart;

import app.queries.NodeQueries;
import app.storefront.CartModels;

/** The checkoutAttributesUpdateV2 mutation with the given input on the current checkout. */
public final class CartInputCallback implements CartModels.GraphQuery {
    public final CartModels.CartArgs input;

    public CartInputCallback(CartModels.CartArgs input) {
        this.input = input;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        // Must come before the input is written, since the input argument follows the checkout
        // argument the helper adds.
        StringBuilder b = NodeQueries.checkoutMutation(m, "checkoutAttributesUpdateV2").append(",input:");
        input.writeTo(b);
        NodeQueries.checkoutPayload(b);
    }
}
