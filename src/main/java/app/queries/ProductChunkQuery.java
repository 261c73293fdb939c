/*
 * Adds nothing to ProductNodesQuery; it writes the same nodes query for the ids it is given.
 */
package app.queries;

import java.util.List;

import app.graphql.CheckoutHelper;

/**
 * One chunk of a large products-by-id request.
 */
public class ProductChunkQuery extends ProductNodesQuery {
    public ProductChunkQuery(List<CheckoutHelper> ids) {
        super(ids);
    }
}
