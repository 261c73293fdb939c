/*
 * Only fixes the two names passed to StorefrontResultHandler; all handling is in that base class.
 */
package app.shopify;

import app.storefront.CartModels;

/** Reports the cart sync (cartCreate) result to the callback. */
public final class CartSyncCallback extends StorefrontResultHandler {
    public CartSyncCallback(CartModels.ApiRequest request, ResultCallback3 callback) {
        super(request, callback, "syncCartLines", "cartCreate");
    }
}
