package app.mutations;

import app.queries.NodeQueries;
import app.storefront.CartModels;

/** The checkoutEmailUpdateV2 mutation: the given email on the current checkout. */
public final class CheckoutEmailInput implements CartModels.GraphQuery {
    public final String email;

    public CheckoutEmailInput(String email) {
        this.email = email;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        StringBuilder b = NodeQueries.checkoutMutation(m, "checkoutEmailUpdateV2").append(",email:");
        app.graphql.FieldBuilder.appendValue(b, email);
        NodeQueries.checkoutPayload(b);
    }
}
