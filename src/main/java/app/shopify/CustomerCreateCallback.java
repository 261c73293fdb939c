package app.shopify;

import app.storefront.CartModels;

/** Reports the sign-up (customerCreate) result to the callback. */
public final class CustomerCreateCallback extends StorefrontResultHandler {
    public CustomerCreateCallback(ResultCallback3 callback, CartModels.ApiRequest request) {
        super(request, callback, "signUpShopify", "customerCreate");
    }
}
