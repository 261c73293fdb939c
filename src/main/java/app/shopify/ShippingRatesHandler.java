/*
 * Turns an available-shipping-rates query result into a ResultCallback3 call: true with the
 * non-empty rate list, or false with a message. Every failure path first logs through ErrorLogger
 * with a freshly built ShopifyCheckoutApi.buildCheckoutQuery() and the name
 * availableShippingRates. GraphQL errors report the first error's message, and a checkout without
 * rates reports the localized no-shipping alert from context. A non-success result reports its
 * exception message, and an exception while reading the response reports false with no message.
 */
package app.shopify;

import android.content.Context;

import app.graphql.GraphError;
import app.res.StringRes2;
import app.storefront.CartModels;
import app.storefront.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of an available-shipping-rates query.
 */
public final class ShippingRatesHandler implements Function1 {
    public final ResultCallback3 callback;
    public final Context context;

    public ShippingRatesHandler(ResultCallback3 callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o) {
        ResultCallback3 callback = this.callback;
        Context context = this.context;
        Result result = (Result) o;
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).response.hasErrors) {
                    ErrorLogger.logRequestError(
                            ShopifyCheckoutApi.buildCheckoutQuery(),
                            result,
                            "Shopify",
                            "availableShippingRates",
                            null);
                    callback.onResult(
                            false, ((GraphError) ((Result.ShopifySuccess) result).response.errors.get(0)).message);
                } else {
                    CartModels.Checkout checkoutNode =
                            (CartModels.Checkout)
                                    ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNode();
                    // The checks run left to right, so each getter is reached only when the one
                    // before it is non-null. An empty rate list counts as no shipping.
                    if (checkoutNode == null
                            || checkoutNode.getAvailableShippingRates() == null
                            || checkoutNode.getAvailableShippingRates().getRates() == null
                            || checkoutNode.getAvailableShippingRates().getRates().isEmpty()) {
                        ErrorLogger.logRequestError(
                                ShopifyCheckoutApi.buildCheckoutQuery(),
                                result,
                                "Shopify",
                                "availableShippingRates",
                                null);
                        callback.onResult(
                                false,
                                context.getString(StringRes2.application_alert_message_checkout_no_shipping));
                    } else {
                        callback.onResult(true, checkoutNode.getAvailableShippingRates().getRates());
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logRequestError(
                        ShopifyCheckoutApi.buildCheckoutQuery(),
                        result,
                        "Shopify",
                        "availableShippingRates",
                        null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(
                    ShopifyCheckoutApi.buildCheckoutQuery(),
                    result,
                    "Shopify",
                    "availableShippingRates",
                    null);
            // Anything other than ShopifySuccess is cast to ShopifyFailure, and its exception
            // message is passed on.
            callback.onResult(false, ((Result.ShopifyFailure) result).exception.getMessage());
        }
        return Unit.INSTANCE;
    }
}
