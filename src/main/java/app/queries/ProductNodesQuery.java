/*
 * Plays two roles. An instance holding ids writes a nodes query for them and passes the shared
 * INSTANCE as the fragment. INSTANCE then writes each node's product fields through
 * ProductQueryBuilder.
 */
package app.queries;

import java.util.List;

import app.graphql.CheckoutHelper;
import app.shopify.ProductQueryBuilder;
import app.storefront.CartModels;

/**
 * Query for products by id, nodes(ids:[...]); INSTANCE is the product fragment written in each node.
 */
public class ProductNodesQuery implements CartModels.QueryWriter, CartModels.GraphFragment {
    /**
     * Its ids are null; within this class it is used only as the per-node fragment.
     */
    public static final ProductNodesQuery INSTANCE = new ProductNodesQuery(null);

    public final List<CheckoutHelper> ids;

    public ProductNodesQuery(List<CheckoutHelper> ids) {
        this.ids = ids;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        query.nodes(ids, INSTANCE);
    }

    @Override
    public void define(CartModels.NodeBuilder node) {
        node.onProduct(new ProductQueryBuilder());
    }
}
