/*
 * Query writer whose define call asks for a single node by the held id and selects its fields
 * through ProductNodesQuery.INSTANCE.
 */
package app.callbacks;

import app.graphql.CheckoutHelper;
import app.queries.ProductNodesQuery;
import app.storefront.CartModels;

/**
 * Query for one product by its id, node(id:"..."){... on Product{...}}.
 */
public class ProductByIdQuery implements CartModels.QueryWriter {
    public final CheckoutHelper id;

    public ProductByIdQuery(CheckoutHelper id) {
        this.id = id;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        query.node(id, ProductNodesQuery.INSTANCE);
    }
}
