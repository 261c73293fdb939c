/*
 * Turns the Result of setting a checkout shipping address into one ResultCallback3 call. Payload
 * user errors are checked first and GraphQL errors second. With neither, the checkout's pick-up
 * and shipping options are copied to the application's shared checkout when present, and the
 * callback gets true with the checkout id. Every failure path logs under "setShippingAddress" and
 * calls back false with one of these: the first user error message, the first GraphQL error
 * message, the failure's message, or no message when an exception is thrown.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.storefront.CartModels;
import app.storefront.Result;
import app.graphql.GraphError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetShippingAddressHandler implements Function1 {
    public final CartModels.ApiRequest apiRequest;
    public final ResultCallback3 callback;

    @Override
    public final Object invoke(Object obj) {
        CartModels.ApiRequest apiRequest = this.apiRequest;
        ResultCallback3 resultCallback3 = this.callback;
        Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            try {
                // User errors take precedence. For example, a response that carries both a user
                // error and a GraphQL error reports the user error's message.
                if (((Result.ShopifySuccess) result).payload.data == null || ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload() == null || ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload().getUserErrors().isEmpty()) {
                    if (((Result.ShopifySuccess) result).payload.hasErrors) {
                        ErrorLogger.logRequestError(apiRequest, result, "Shopify", "setShippingAddress", null);
                        resultCallback3.onResult(false, ((GraphError) ((Result.ShopifySuccess) result).payload.errors.get(0)).message);
                    } else {
                        // If data is null while hasErrors is false, getPayload on null throws, and
                        // the catch reports false with no message.
                        CartModels.CheckoutPayload payload = ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload();
                        // Only non-null options overwrite the shared checkout, so an option the
                        // response leaves out keeps its earlier value.
                        if (payload.getCheckout().getPickUpOption() != null) {
                            BelritoApplication.instance.checkout.setPickUpOption(payload.getCheckout().getPickUpOption());
                        }
                        if (payload.getCheckout().getShippingOption() != null) {
                            BelritoApplication.instance.checkout.setShippingOption(payload.getCheckout().getShippingOption());
                        }
                        resultCallback3.onResult(true, payload.getCheckout().getCheckoutId());
                    }
                } else {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "setShippingAddress", null);
                    resultCallback3.onResult(false, ((CartModels.UserError) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload().getUserErrors().get(0)).getMessage());
                }
            } catch (Exception e) {
                ErrorLogger.logRequestError(apiRequest, result, "Shopify", "setShippingAddress", null);
                // Also reached if the callback throws inside the try, which calls it a second
                // time, with false.
                resultCallback3.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(apiRequest, result, "Shopify", "setShippingAddress", null);
            // Any Result that is not ShopifySuccess is cast to ShopifyFailure outside the try, so
            // any other subtype throws ClassCastException.
            resultCallback3.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public SetShippingAddressHandler(CartModels.ApiRequest apiRequest, ResultCallback3 resultCallback3) {
        this.apiRequest = apiRequest;
        this.callback = resultCallback3;
    }
}
