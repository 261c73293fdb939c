/*
 * Handles the result of a Shopify getCheckoutById request and reports a single flag to the
 * callback. A success without errors whose data holds a checkout object stores that checkout on
 * the application instance and reports true. Every other outcome (response errors, missing data or
 * object, or a non-success result) logs the request, clears the stored checkout through ShopUtils
 * and reports false. It returns Unit so it can serve as a Kotlin function value.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.analytics.ShopUtils;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutByIdHandler implements Function1
{
    public final CartModels.OperationContext operationContext;
    public final ResultCallback3 resultCallback;

    public CheckoutByIdHandler(CartModels.OperationContext operationContext, ResultCallback3 resultCallback)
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
        if (result instanceof Result.ShopifySuccess)
        {
            if (((Result.ShopifySuccess)result).response.hasErrors)
            {
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCheckoutById", null);
                // On each failure path, logging comes first, then the stored checkout is cleared,
                // then the callback gets false. The same three steps repeat in both failure
                // branches below.
                ShopUtils.clearCheckout();
                resultCallback.onResult(false);
            } else
            {
                // Both the data and its object are checked before the cast below. Either being
                // null takes the same failure path as a response error.
                if (((Result.ShopifySuccess)result).response.data != null &&
                        ((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data).getObject() != null)
                {
                    CartModels.Checkout obj = (CartModels.Checkout)((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data).getObject();
                    // The checkout is stored on the application instance before the callback
                    // fires.
                    BelritoApplication.instance.setCheckout(obj);

                    resultCallback.onResult(true);
                } else
                {
                    ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCheckoutById", null);
                    ShopUtils.clearCheckout();
                    resultCallback.onResult(false);
                }

            }
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCheckoutById", null);
            ShopUtils.clearCheckout();
            resultCallback.onResult(false);
        }

        return Unit.INSTANCE;
    }
}
