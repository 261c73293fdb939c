/*
 * Handles the result of a customerAddressCreate mutation and turns it into a callback outcome.
 * GraphQL errors and customer user errors each report false with the first message, while a clean
 * response reports true with the created MailingAddress and records an analytics event. Every
 * failure path logs the mutation and result through ErrorLogger before calling back.
 */
package app.shopify;

import java.util.List;

import app.analytics.EventTracker;
import app.graphql.GraphError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.storefront.CartModels;
import app.storefront.Result;

public final class CreateAddressCallback implements Function1<Result, Unit> {
    public final CartModels.ApiRequest mutation;
    public final ResultCallback3 callback;

    public CreateAddressCallback(CartModels.ApiRequest mutation, ResultCallback3 callback) {
        this.mutation = mutation;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Result result) {
        // Any result that is not ShopifySuccess is treated as ShopifyFailure by the else branch,
        // so only these two kinds are expected here.
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).response.hasErrors) {
                    ErrorLogger.logRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
                    callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) result).response.errors.get(0)).message);
                } else if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressCreate().get("customerUserErrors")).isEmpty()) {
                    ErrorLogger.logRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
                    callback.onResult(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressCreate().get("customerUserErrors")).get(0)).getMessage());
                } else {
                    // The callback receives true plus the created address; the analytics call
                    // below reads the same field again from the response.
                    callback.onResult(true, (CartModels.MailingAddress) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressCreate().get("customerAddress"));
                    EventTracker.getInstance().trackAddressCreatedDetails((CartModels.MailingAddress) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressCreate().get("customerAddress"));
                }
            } catch (Exception e) {
                // Reached when the response shape is unexpected, for example null data, a missing
                // map key or an empty errors list; the callback then gets false with no message.
                ErrorLogger.logRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(mutation, result, "Shopify", "customerAddressCreate", null);
            callback.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
