/*
 * Handles the result of the removeAddress mutation. GraphQL errors or customer user errors report
 * false with the first message, and a clean response reports true with the deleted address id.
 * Each failure path logs the mutation and result under removeAddress before calling back.
 */
package app.shopify;

import java.util.List;

import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveAddressCallback implements Function1<Result, Unit> {
    public final CartModels.ApiRequest mutation;
    public final ResultCallback3 callback;

    public RemoveAddressCallback(CartModels.ApiRequest mutation, ResultCallback3 callback) {
        this.mutation = mutation;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result result) {
        // Results other than ShopifySuccess are cast to ShopifyFailure, so only these two kinds
        // are expected.
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).response.hasErrors) {
                    ErrorLogger.logRequestError(mutation, result, "Shopify", "removeAddress", null);
                    this.callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) result).response.errors.get(0)).message);
                } else if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressDelete().get("customerUserErrors")).isEmpty()) {
                    ErrorLogger.logRequestError(mutation, result, "Shopify", "removeAddress", null);
                    this.callback.onResult(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressDelete().get("customerUserErrors")).get(0)).getMessage());
                } else {
                    this.callback.onResult(true, (String) ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getCustomerAddressDelete().get("deletedCustomerAddressId"));
                }
            } catch (Exception e) {
                // Covers unexpected shapes such as null data, a missing payload key or an empty
                // errors list; the callback then gets false without a message.
                ErrorLogger.logRequestError(mutation, result, "Shopify", "removeAddress", null);
                this.callback.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(mutation, result, "Shopify", "removeAddress", null);
            // Reports the failure's own error message rather than a GraphQL one.
            this.callback.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
