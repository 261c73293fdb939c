/*
 * A storefront handler with no root field, so the result is read from a CheckoutData payload;
 * failures are logged as "executeQuery".
 */
package app.shopify;

import app.storefront.CartModels;

/** Reports any mutation's result (its payload) to the callback. */
public final class QueryCallback extends StorefrontResultHandler {
    public QueryCallback(CartModels.ApiRequest request, ResultCallback3 callback) {
        super(request, callback, "executeQuery", null);
    }
}
