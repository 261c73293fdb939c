/*
 * A shared, stateless fragment that selects a product's title, handle, type, vendor, description
 * and store link by chaining field calls on one query.
 */
package app.queries;

import app.storefront.CartModels;

/** The product fields read by handle. */
public final class HandleQuery implements CartModels.QueryFragment {
    public static final HandleQuery INSTANCE = new HandleQuery();

    @Override
    public void define(CartModels.ProductQuery q) {
        q.field("title").field("handle").field("productType").field("vendor").field("description").field("onlineStoreUrl");
    }
}
