/*
 * Writes a checkout mutation that adds the customer access token, quoted, after the current
 * checkout id. It then appends the shared checkout payload selection.
 */
package app.mutations;

import app.queries.NodeQueries;
import app.storefront.CartModels;

/** The checkoutCustomerAssociateV2 mutation: links the signed-in customer (by access token) to the current checkout. */
public final class CustomerIdInput implements CartModels.GraphQuery {
    public final String accessToken;

    public CustomerIdInput(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        // checkoutMutation leaves the argument list open, so this comma-led argument continues it.
        // checkoutPayload closes it afterwards.
        StringBuilder b = NodeQueries.checkoutMutation(m, "checkoutCustomerAssociateV2").append(",customerAccessToken:");
        app.graphql.FieldBuilder.appendQuotedString(b, accessToken);
        NodeQueries.checkoutPayload(b);
    }
}
