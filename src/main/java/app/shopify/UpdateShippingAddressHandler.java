/*
 * Turns the Result of updating a checkout shipping address into one ResultCallback3 call. GraphQL
 * errors are checked first: with hasErrors set, the first checkout user error is reported if the
 * payload has any, and otherwise the first GraphQL error. Without GraphQL errors, a non-empty
 * checkoutUserErrors list reports its first message. Otherwise the pick-up and shipping options
 * are copied to the shared checkout when present, and the callback gets true with the checkout id.
 * Every failure logs under "updateShippingAddress".
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.storefront.CartModels;
import app.storefront.Result;
import app.graphql.GraphError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateShippingAddressHandler implements Function1 {
    public final CartModels.ApiRequest apiRequest;
    public final ResultCallback3 callback;

    @Override
    public final Object invoke(Object obj) {
        CartModels.ApiRequest apiRequest = this.apiRequest;
        ResultCallback3 resultCallback3 = this.callback;
        Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).payload.hasErrors) {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                    // The null checks keep this branch from throwing. For example, hasErrors set
                    // with one checkout user error reports that user error's message; with no
                    // payload, the first GraphQL error's message is reported.
                    if (((Result.ShopifySuccess) result).payload.data != null && ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload() != null
                            && !((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload().getCheckoutUserErrors().isEmpty()) {
                        resultCallback3.onResult(false, ((CartModels.UserError) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload().getCheckoutUserErrors().get(0)).getMessage());
                    } else {
                        resultCallback3.onResult(false, ((GraphError) ((Result.ShopifySuccess) result).payload.errors.get(0)).message);
                    }
                } else if (!((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload().getCheckoutUserErrors().isEmpty()) {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                    resultCallback3.onResult(false, ((CartModels.UserError) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getPayload().getCheckoutUserErrors().get(0)).getMessage());
                } else {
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
            } catch (Exception e) {
                ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                // Also reached if the callback throws inside the try, which calls it a second
                // time, with false.
                resultCallback3.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
            // Any Result that is not ShopifySuccess is cast to ShopifyFailure outside the try, so
            // any other subtype throws ClassCastException.
            resultCallback3.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public UpdateShippingAddressHandler(CartModels.ApiRequest apiRequest, ResultCallback3 resultCallback3) {
        this.apiRequest = apiRequest;
        this.callback = resultCallback3;
    }
}
