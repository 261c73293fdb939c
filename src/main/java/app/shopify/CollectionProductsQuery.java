package app.shopify;

import java.util.ArrayList;

import app.model.ApiResult;

/** Same class as NodeQuery2. */
public class CollectionProductsQuery extends NodeQuery2 {
    public CollectionProductsQuery(String id, ArrayList filters, String cursor, ApiResult sort) {
        super(id, filters, cursor, sort);
    }
}
