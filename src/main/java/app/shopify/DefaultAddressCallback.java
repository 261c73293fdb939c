package app.shopify;

import graph.Result;
import graph.StorefrontSchema.AddressConnection;
import graph.StorefrontSchema.AddressEdge;
import graph.StorefrontSchema.AddressInput;
import graph.StorefrontSchema.OperationContext;
import graph.StorefrontSchema.QueryResponse;
import graphql.GraphQlError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Resolves the customer's address: the default address first, else the first listed address, else
 * a failure with a null payload.
 */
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
                    // Only the first GraphQL error message is passed on; any others are dropped.
                    resultListener.onResult(false, ((GraphQlError) shopifySuccess.response.errors.get(0)).message);
                } else {
                    AddressInput defaultAddress = (AddressInput) ((QueryResponse) shopifySuccess.response.data).getCustomer().get("defaultAddress");
                    if (defaultAddress != null) {
                        resultListener.onResult(true, defaultAddress);
                    } else {
                        AddressConnection addresses = (AddressConnection) ((QueryResponse) shopifySuccess.response.data).getCustomer().get("addresses");
                        if (addresses != null && !addresses.getEdges().isEmpty()) {
                            resultListener.onResult(true, (AddressInput) ((AddressEdge) addresses.getEdges().get(0)).get("node"));
                        } else {
                            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCustomerDefaultAddress", null);
                            // Failure is reported with an array holding one null, which differs
                            // from the empty argument list used on exceptions.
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
            // Any non-success result is cast to ShopifyFailure, so a third Result kind would throw
            // here.
            resultListener.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.a;
    }

    public DefaultAddressCallback(OperationContext operationContext, ResultListener resultListener) {
        this.operationContext = operationContext;
        this.resultListener = resultListener;
    }
}
