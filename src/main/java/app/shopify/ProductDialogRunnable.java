/*
 * Hands a storefront mutation's outcome to a callback when run with selector 0; the result,
 * callback and request are fixed at construction, and other selectors do nothing.
 */
package app.shopify;

import app.storefront.CartModels;
import app.storefront.Result;

/**
 * Merged small actions; selector 0 reports a storefront mutation's outcome to its callback.
 */
public final class ProductDialogRunnable implements Runnable {
    public final Result result;
    public final ResultCallback callback;
    public final CartModels.ApiRequest request;
    public final int selector;

    public ProductDialogRunnable(Result result, ResultCallback callback, CartModels.ApiRequest request, int selector) {
        this.result = result;
        this.callback = callback;
        this.request = request;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0) {
            // ok is true only for a ShopifySuccess whose response has no errors; a ShopifyFailure,
            // or a success that carries GraphQL errors, gives false.
            boolean ok = result instanceof Result.ShopifySuccess && !((Result.ShopifySuccess) result).response.hasErrors;
            callback.a(ok, result);
        }
    }
}
