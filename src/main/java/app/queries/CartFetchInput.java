/*
 * Writes a checkout mutation whose extra argument is the rate's handle, then appends the shared
 * checkout payload selection.
 */
package app.queries;

import app.storefront.CartModels;

/** The checkoutShippingLineUpdate mutation: sets the chosen shipping rate on the current checkout. */
public final class CartFetchInput implements CartModels.GraphQuery {
    public final CartModels.ShippingRates rate;

    public CartFetchInput(CartModels.ShippingRates rate) {
        this.rate = rate;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        StringBuilder b = NodeQueries.checkoutMutation(m, "checkoutShippingLineUpdate").append(",shippingRateHandle:");
        // The handle is read from the rate by key when define runs, so the mutation carries
        // whatever handle the rate holds at that moment.
        app.graphql.FieldBuilder.appendValue(b, rate.get("handle"));
        NodeQueries.checkoutPayload(b);
    }
}
