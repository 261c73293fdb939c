/*
 * Runs a stock query's result through a StorefrontResultHandler that reads the "nodes" root field
 * and logs failures as "getProductVariantsByIds".
 */
package app.shopify;

import app.storefront.CartModels;
import app.storefront.Result;

/** Reports a variant stock query on the main thread: true with the variant nodes, or false with the first error. */
public final class ShippingResultRunnable implements Runnable {
    public final Result result;
    public final ResultCallback3 callback;
    public final CartModels.OperationContext request;

    public ShippingResultRunnable(Result result, ResultCallback3 callback, CartModels.OperationContext request) {
        this.result = result;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        // A fresh handler is built on each run, and the request serves as the field builder that
        // the handler logs on failure.
        new StorefrontResultHandler(request, callback, "getProductVariantsByIds", "nodes").invoke(result);
    }
}
