/*
 * Handles the result of a getShippingCountries request, reporting to a callback that takes a flag
 * and an optional value. A success without errors reports true with the shop entry of the response
 * data. Top-level errors report false with the first error's message, and a non-success result
 * reports false with its exception message. Each failure is logged with the stored operation
 * context, and any exception while reading a success is logged and reported as a bare false.
 */
package app.shopify;

import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingCountriesHandler implements Function1
{
    public final CartModels.OperationContext operationContext;
    public final ResultCallback3 resultCallback;

    public ShippingCountriesHandler(CartModels.OperationContext operationContext, ResultCallback3 resultCallback)
    {
        this.operationContext = operationContext;
        this.resultCallback = resultCallback;
    }
    @Override
    public final Object invoke(Object args)
    {
        CartModels.OperationContext operationContext = this.operationContext;
        ResultCallback3 resultCallback = this.resultCallback;
        Result result = (Result)args;
        if (result instanceof Result.ShopifySuccess) {
            try {
                // With errors in the response, the first top-level error message is reported. An
                // empty list throws and ends up in the catch.
                if (((Result.ShopifySuccess)result).response.hasErrors) {
                    ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShippingCountries", null);
                    resultCallback.onResult(false, ((GraphError)((Result.ShopifySuccess)result).response.errors.get(0)).message);
                    return Unit.INSTANCE;
                }
                // If data is null or not a ResponseData, this line throws and is handled by the
                // catch.
                resultCallback.onResult(true, (CartModels.Shop)((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data).get("shop"));
            } catch(Exception e) {
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShippingCountries", null);
                resultCallback.onResult(false);
            }
            return Unit.INSTANCE;
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShippingCountries", null);
            // Non-success results are taken to be ShopifyFailure.
            resultCallback.onResult(false, ((Result.ShopifyFailure)result).exception.getMessage());
            return Unit.INSTANCE;
        }
    }
}
