/*
 * Turns the Result of a customer address update into one ResultCallback3 call: true with the
 * updated MailingAddress, or false with an error message. Failures are checked in this order: a
 * non-success result, then GraphQL errors on a success, then customerUserErrors in the data. Every
 * failure path is logged under "customerAddressUpdate".
 */
package app.shopify;

import java.util.List;

import app.storefront.CartModels;
import app.storefront.Result;
import app.graphql.GraphError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerAddressUpdateHandler implements Function1 {
    public final CartModels.ApiRequest apiRequest;
    public final ResultCallback3 callback;

    @Override
    public final Object invoke(Object obj) {
        CartModels.ApiRequest apiRequest = this.apiRequest;
        ResultCallback3 resultCallback3 = this.callback;
        Result result = (Result) obj;
        // Any Result that is not ShopifySuccess is cast to ShopifyFailure outside the try, so any
        // other subtype would throw ClassCastException.
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).payload.hasErrors) {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "customerAddressUpdate", null);
                    // Only the first GraphQL error's message is passed on, even when several are
                    // present.
                    resultCallback3.onResult(false, ((GraphError) ((Result.ShopifySuccess) result).payload.errors.get(0)).message);
                } else {
                    // If the data has no customerUserErrors entry, the null list throws on isEmpty
                    // and the catch reports false with no message.
                    List list = (List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getData().get("customerUserErrors");
                    if (!list.isEmpty()) {
                        // In this branch the callback runs before the error is logged, the reverse
                        // of the other failure branches.
                        resultCallback3.onResult(false, ((CartModels.UserError) list.get(0)).getMessage());
                        ErrorLogger.logRequestError(apiRequest, result, "Shopify", "customerAddressUpdate", null);
                    } else {
                        resultCallback3.onResult(true, (CartModels.MailingAddress) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).payload.data).getData().get("customerAddress"));
                    }
                }
            } catch (Exception e) {
                // Also reached if the callback itself throws inside the try; in that case the
                // callback is called a second time, with false.
                ErrorLogger.logRequestError(apiRequest, result, "Shopify", "customerAddressUpdate", null);
                resultCallback3.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(apiRequest, result, "Shopify", "customerAddressUpdate", null);
            resultCallback3.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public CustomerAddressUpdateHandler(CartModels.ApiRequest apiRequest, ResultCallback3 resultCallback3) {
        this.apiRequest = apiRequest;
        this.callback = resultCallback3;
    }
}
