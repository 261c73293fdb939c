/*
 * Resolves a customer's address from a storefront response and reports it through resultListener.
 * It prefers customer.defaultAddress and otherwise falls back to the node of the first address
 * edge. If neither exists, it reports false. A response with errors reports false with the first
 * error's message, a non-success result reports false with its exception message, and an exception
 * while reading reports false with no extra values.
 */
package app.shopify;

import app.storefront.Result;
import app.storefront.CartModels.AddressConnection;
import app.storefront.CartModels.AddressEdge;
import app.storefront.CartModels.MailingAddress;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.ResponseData;
import app.graphql.GraphError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultAddressCallback implements Function1 {

    public final OperationContext operationContext;
    public final ResultListener resultListener;

    @Override
    public final Object invoke(Object obj) {
        OperationContext operationContext = this.operationContext;
        ResultListener resultListener = this.resultListener;
        Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            try {
                Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) result;
                if (shopifySuccess.response.hasErrors) {
                    ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCustomerDefaultAddress", null);
                    // Only the first GraphError's message is passed to the listener.
                    resultListener.onResult(false, ((GraphError) shopifySuccess.response.errors.get(0)).message);
                } else {
                    MailingAddress defaultAddress = (MailingAddress) ((ResponseData) shopifySuccess.response.data).getCustomer().get("defaultAddress");
                    if (defaultAddress != null) {
                        resultListener.onResult(true, defaultAddress);
                    } else {
                        // Fallback used when the customer has no default address set.
                        AddressConnection addresses = (AddressConnection) ((ResponseData) shopifySuccess.response.data).getCustomer().get("addresses");
                        if (addresses != null && !addresses.getEdges().isEmpty()) {
                            resultListener.onResult(true, (MailingAddress) ((AddressEdge) addresses.getEdges().get(0)).get("node"));
                        } else {
                            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCustomerDefaultAddress", null);
                            // The listener gets a single null value here, unlike the catch path,
                            // which passes no extra values.
                            resultListener.onResult(false, new Object[]{null});
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCustomerDefaultAddress", null);
                resultListener.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCustomerDefaultAddress", null);
            // Any result that is not a success is cast to ShopifyFailure; a different subtype
            // would throw here, outside the try.
            resultListener.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public DefaultAddressCallback(OperationContext operationContext, ResultListener resultListener) {
        this.operationContext = operationContext;
        this.resultListener = resultListener;
    }
}
