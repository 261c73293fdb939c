/*
 * Writes a cartCreate mutation. The input object writes itself as the argument. The selection then
 * asks for the cart's id, its checkout link, up to 250 lines with quantities, and the user errors.
 */
package app.queries;

import app.storefront.CartModels;

/** The cartCreate mutation for the given cart input (buyer country and lines). */
public final class CartQueryInput implements CartModels.GraphQuery {
    public final CartModels.CartInput input;

    public CartQueryInput(CartModels.CartInput input) {
        this.input = input;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        input.writeTo(m.field("cartCreate").builder.append("(input:"));
        m.builder.append("){cart{id,checkoutUrl,lines(first:250){edges{node{id,quantity}}}},userErrors{field,message}}");
    }
}
