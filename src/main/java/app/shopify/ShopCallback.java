/*
 * A storefront handler that reads the checkoutAttributesUpdateV2 root field; user errors in that
 * payload turn the report into a failure.
 */
package app.shopify;

import app.storefront.CartModels;

/** Reports the checkout language update result to the callback. */
public final class ShopCallback extends StorefrontResultHandler {
    public ShopCallback(CartModels.ApiRequest request, ResultCallback3 callback) {
        super(request, callback, "updateCheckoutLanguage", "checkoutAttributesUpdateV2");
    }
}
