/*
 * Handles the reply to a checkout email update request. The checkout is stored on the application
 * instance and success is reported only when the response is a success with no GraphQL errors and
 * an empty checkoutUserErrors list. Every other outcome is logged against the original request and
 * reported as a failure, with the first error message where one is available. The request and
 * callback are captured at construction, and invoke always returns Unit.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import app.storefront.CartModels;
import app.storefront.Result;
import app.graphql.GraphError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutEmailCallback implements Function1 {
    public final CartModels.ApiRequest request;
    public final CompletionCallback callback;

    public CheckoutEmailCallback(CartModels.ApiRequest request, CompletionCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        final CartModels.ApiRequest apiRequest = this.request;
        final CompletionCallback callback = this.callback;
        final Result result = (Result) obj;

        // A ShopifySuccess can still carry GraphQL errors or checkout user errors, so it is
        // checked in layers: transport errors first, then user errors.
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).response.hasErrors) {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateCheckoutEmailAddress", null);
                    // Only the first GraphQL error's message is passed on. Any later errors reach
                    // the log through the result but not the callback.
                    callback.onComplete(false, ((GraphError) ((Result.ShopifySuccess) result).response.errors.get(0)).message);
                } else if (((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCheckoutEmailUpdate().get("checkoutUserErrors")).isEmpty()) {
                    // The checkout returned by the update replaces the one held by the
                    // application, and only in the branch where no user errors came back.
                    BelritoApplication.instance.setCheckout(((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCheckoutEmailUpdate().getCheckout());
                    callback.onComplete(true);
                } else {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateCheckoutEmailAddress", null);
                    // Only the first user error's message is reported, for example a message about
                    // an invalid email, even if several were returned.
                    callback.onComplete(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCheckoutEmailUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                }
            } catch (Exception e) {
                // Any exception while reading the response, such as a missing field or a failed
                // cast, ends in a failure report with no message.
                ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateCheckoutEmailAddress", null);
                callback.onComplete(false);
            }
        } else {
            ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateCheckoutEmailAddress", null);
            // Any result that is not a ShopifySuccess must be a ShopifyFailure, because it is cast
            // here outside the try.
            callback.onComplete(false, ((Result.ShopifyFailure) result).error.getMessage());
        }

        return Unit.INSTANCE;
    }
}
