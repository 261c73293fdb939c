/*
 * Turns the result of a Shopify checkOutCompleteWithCreditCard request into a two-argument
 * callback: true with the payment payload, or false with an error message. Failure is checked in
 * three layers: a non-success Result, then top-level GraphQL errors, then a non-empty
 * checkoutUserErrors list in the payload. Each layer logs the request with a context rebuilt from
 * the checkout helper and customer input by ShopifyCheckoutApi.buildCustomerQuery before
 * reporting. Only when all three pass is the payload's payment entry handed over.
 */
package app.shopify;

import java.util.List;

import app.graphql.CheckoutHelper;
import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;
import app.storefront.ShopifyResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutCreditCardHandler implements Function1
{
    public final CheckoutHelper checkoutHelper;
    public final CartModels.CustomerInput customerInput;
    public final ResultCallback3 resultCallback;

    public CheckoutCreditCardHandler(CheckoutHelper checkoutHelper, CartModels.CustomerInput customerInput, ResultCallback3 resultCallback)
    {
        this.checkoutHelper = checkoutHelper;
        this.customerInput = customerInput;
        this.resultCallback = resultCallback;
    }
    @Override
    public final Object invoke(Object args)
    {
        CheckoutHelper checkoutHelper = this.checkoutHelper;
        CartModels.CustomerInput customerInput = this.customerInput;
        ResultCallback3 resultCallback = this.resultCallback;
        Result result = (Result)args;

        if (result instanceof Result.ShopifySuccess)
        {
            ShopifyResponse responseData = ((Result.ShopifySuccess)result).response;
            // With errors in the response, the first top-level error is reported. An empty errors
            // list would throw, because nothing here catches it.
            if (responseData.hasErrors)
            {
                // The logging context is rebuilt on each failure path from the helper and customer
                // input held by this handler.
                ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerQuery(checkoutHelper, customerInput), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                resultCallback.onResult(false, ((GraphError)((Result.ShopifySuccess)result).response.errors.get(0)).message);
            } else
            {
                // The payload map must hold a checkoutUserErrors list. A missing key gives null
                // and throws here, since nothing in this method catches it. Only the first user
                // error's message is reported.
                if (!((List)((CartModels.CheckoutData)responseData.data).getPayload().get("checkoutUserErrors")).isEmpty())
                {
                    ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerQuery(checkoutHelper, customerInput), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                    resultCallback.onResult(false, ((CartModels.UserError)((List)((CartModels.CheckoutData)((Result.ShopifySuccess)result).response.data).getPayload().get("checkoutUserErrors"))
                            .get(0)).getMessage());
                } else
                {
                    // On success the callback receives the payload's payment entry, cast to
                    // PaymentResponse.
                    resultCallback.onResult(true, (CartModels.PaymentResponse)((CartModels.CheckoutData)((Result.ShopifySuccess)result).response.data).getPayload().get("payment"));
                }
            }
        } else
        {
            ErrorLogger.logRequestError(ShopifyCheckoutApi.buildCustomerQuery(checkoutHelper, customerInput), result, "Shopify", "checkOutCompleteWithCreditCard", null);
            // Any non-success result is taken to be a ShopifyFailure, and its exception message
            // becomes the error text.
            resultCallback.onResult(false, ((Result.ShopifyFailure)result).exception.getMessage());
        }

        return Unit.INSTANCE;
    }
}
