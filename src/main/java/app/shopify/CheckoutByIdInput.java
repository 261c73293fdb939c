/*
 * Writes two root selections in one query. The first is a node for the checkout id with its web
 * link and ready flag. The second is the shop's id, with its name aliased.
 */
package app.shopify;

import app.graphql.CheckoutHelper;
import app.storefront.CartModels;

/** The checkout with the given id (its web link and readiness), with the shop's id and title. */
public final class CheckoutByIdInput implements CartModels.QueryWriter {
    public final String id;

    public CheckoutByIdInput(String id) {
        this.id = id;
    }

    @Override
    public void define(CartModels.OperationContext q) {
        q.node(new CheckoutHelper(id), node -> node.onType("Checkout").builder.append("webUrl,ready}"));
        // title:name puts the shop's name under the key title in the response.
        q.field("shop").builder.append("{id,title:name}");
    }
}
