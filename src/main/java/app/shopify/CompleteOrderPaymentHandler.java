/*
 * Handles the result of a completeOrderPayment request, reporting to a callback that takes a flag
 * and an optional message. A non-success result reports false with the failure's exception
 * message. A success with top-level errors reports false with the first error's message, and one
 * whose payment response has a non-empty errorMessage reports false with that message; otherwise
 * the callback gets true. Each failure is logged with a context rebuilt by
 * ShopifyCheckoutApi.buildCustomerMutation, and anything thrown while reading the response is
 * logged and reported as a bare false.
 */
package app.shopify;

import android.text.TextUtils;

import app.graphql.CheckoutHelper;
import app.graphql.ParamMap;
import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompleteOrderPaymentHandler implements Function1 {
    public final CheckoutHelper shopifyCallback;
    public final ResultCallback3 resultCallback;

    public CompleteOrderPaymentHandler(CheckoutHelper shopifyCallback, ResultCallback3 resultCallback3)
    {
        this.shopifyCallback = shopifyCallback;
        this.resultCallback = resultCallback3;
    }
    @Override
    public final Object invoke(Object args)
    {
        CheckoutHelper shopifyCallback = this.shopifyCallback;
        ResultCallback3 resultCallback = this.resultCallback;
        Result result = (Result) args;
        if (result instanceof Result.ShopifySuccess) {
            try {
                // When the response has errors, this takes the error path and reports
                // the first entry of errors. An empty errors list throws and is handled by the
                // catch below.
                if (((Result.ShopifySuccess)result).response.hasErrors) {
                    ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerMutation(shopifyCallback), result, "Shopify", "completeOrderPayment", null);
                    resultCallback.onResult(false, ((GraphError)((Result.ShopifySuccess)result).response.errors.get(0)).message);
                    return Unit.INSTANCE;
                }
                // The data's object is taken as a PaymentResponse and read as a parameter map. If
                // the data or object is null, the next line throws, which lands in the catch.
                ParamMap params = (CartModels.PaymentResponse)((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data).getObject();
                // TextUtils.isEmpty treats null and "" alike, so a missing errorMessage entry
                // counts as success.
                if (!TextUtils.isEmpty((String)params.get("errorMessage"))) {
                    ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerMutation(shopifyCallback), result, "Shopify", "completeOrderPayment", null);
                    resultCallback.onResult(false, (String)params.get("errorMessage"));
                    return Unit.INSTANCE;
                }
                resultCallback.onResult(true);
            } catch(Exception e) {
                ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerMutation(shopifyCallback), result, "Shopify", "completeOrderPayment", null);
                // This branch reports false with no message, unlike the other failure paths.
                resultCallback.onResult(false);
             }
            return Unit.INSTANCE;
        } else {
            ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerMutation(shopifyCallback), result, "Shopify", "completeOrderPayment", null);
            // Non-success results are taken to be ShopifyFailure, and its exception's message is
            // passed on.
            resultCallback.onResult(false, ((Result.ShopifyFailure)result).exception.getMessage());
            return Unit.INSTANCE;
        }
    }
}
