/*
 * A Kotlin function adapter. Each argument is cast to Result and passed to a
 * ShopifyCustomerHandler, built once with the request, the callback and case 1, and the handler's
 * return value is returned.
 */
package app.shopify;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.jvm.functions.Function1;

/** Reports the sign-up (customerCreate) result to the callback through ShopifyCustomerHandler's sign-up case. */
public final class CustomerCreateCallback implements Function1 {
    public final ShopifyCustomerHandler handler;

    public CustomerCreateCallback(ResultCallback3 callback, CartModels.ApiRequest request) {
        handler = new ShopifyCustomerHandler(request, callback, 1);
    }

    @Override
    public Object invoke(Object result) {
        // A non-Result argument throws ClassCastException before the handler is reached.
        return handler.invoke((Result) result);
    }
}
