package shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.ShopUtils;
import app.shopify.ErrorLogger;
import app.shopify.ResultCallback3;
import app.graphql.GraphError;
import logging.Logger;
import app.storefront.CartModels;
import app.storefront.Result;

/**
 * Handles the Shopify customer update result: saves the returned customer locally on success, or
 * reports the first error.
 */
public final class MutationCallback implements Function1 {
    public final CartModels.ApiRequest checkout;
    public final ResultCallback3 callback;

    public MutationCallback(CartModels.ApiRequest checkout, ResultCallback3 callback) {
        this.checkout = checkout;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CartModels.ApiRequest checkout = this.checkout;
        ResultCallback3 callback = this.callback;
        Result updateCustomerResult = (Result) obj;
        if (!(updateCustomerResult instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
            callback.onResult(false, ((Result.ShopifyFailure) updateCustomerResult).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            if (((Result.ShopifySuccess) updateCustomerResult).response.hasErrors) {
                ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
                callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) updateCustomerResult).response.errors.get(0)).message);
            } else if (((Result.ShopifySuccess) updateCustomerResult).response.data != null) {
                CartModels.CheckoutData checkout2 = (CartModels.CheckoutData) ((Result.ShopifySuccess) updateCustomerResult).response.data;
                checkout2.getClass();
                CartModels.CheckoutPayload checkoutUserErrors = (CartModels.CheckoutPayload) checkout2.get("customerUpdate");
                // Customer user errors are checked before reading the customer, so a rejected
                // update never touches the saved customer.
                if (!((List) checkoutUserErrors.get("customerUserErrors")).isEmpty()) {
                    ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
                    callback.onResult(false, ((CartModels.UserError) ((List) checkoutUserErrors.get("customerUserErrors")).get(0)).getMessage());
                } else {
                    CartModels.CheckoutData checkout3 = (CartModels.CheckoutData) ((Result.ShopifySuccess) updateCustomerResult).response.data;
                    checkout3.getClass();
                    CartModels.Customer customer = (CartModels.Customer) ((CartModels.CheckoutPayload) checkout3.get("customerUpdate")).get("customer");
                    // A null customer or id throws and ends in the catch below as a plain failure.
                    ShopUtils.saveCustomer(customer.getId().id, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                    Logger.tag("response").info("success");
                    callback.onResult(true);
                }
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
    }
}
