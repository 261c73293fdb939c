/*
 * Only passes the getProductByHandle and productByHandle names to StorefrontResultHandler, which
 * does the reporting.
 */
package app.shopify;

import app.storefront.CartModels;

/** Reports the product-by-handle result to the callback. */
public final class HandleQueryCallback extends StorefrontResultHandler {
    public HandleQueryCallback(CartModels.OperationContext request, ResultCallback3 callback) {
        super(request, callback, "getProductByHandle", "productByHandle");
    }
}
