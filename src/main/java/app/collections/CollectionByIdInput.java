package app.collections;

import app.graphql.CheckoutHelper;
import app.storefront.CartModels;

/** The node with the given id: a collection's title, or a checkout's order status link. */
public final class CollectionByIdInput implements CartModels.QueryWriter {
    public final CheckoutHelper id;

    public CollectionByIdInput(CheckoutHelper id) {
        this.id = id;
    }

    @Override
    public void define(CartModels.OperationContext q) {
        q.node(id, node -> node.onType("Collection").builder.append("title,handle}...on Checkout{orderStatusUrl,ready}"));
    }
}
