package app.shopify;

import app.storefront.CartModels;

/** Reports the page result to the callback. */
public final class PageCallback extends StorefrontResultHandler {
    public PageCallback(CartModels.OperationContext request, ResultCallback3 callback) {
        super(request, callback, "getPage", "page");
    }
}
