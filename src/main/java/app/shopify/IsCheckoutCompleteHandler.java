/*
 * Decides whether a checkout is complete from the result of an isCheckoutComplete request and
 * reports a single flag to the callback. The checkout counts as complete only when the result is a
 * success without errors and the returned checkout has a non-empty orderStatusUrl. Non-success
 * results and responses with errors are logged before false is reported. A success with missing
 * data, a missing checkout or an empty URL reports false without logging.
 */
package app.shopify;

import android.text.TextUtils;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IsCheckoutCompleteHandler implements Function1
{
    public final CartModels.OperationContext operationContext;
    public final ResultCallback3 resultCallback;

    public IsCheckoutCompleteHandler(CartModels.OperationContext operationContext, ResultCallback3 resultCallback)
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
            // With errors in the response, the result is logged and reported as not complete.
            if (((Result.ShopifySuccess)result).response.hasErrors)
            {
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "isCheckoutComplete", null);
                resultCallback.onResult(false);
            } else {
                // Data and object are checked before casting; either being null reports false.
                if (((Result.ShopifySuccess)result).response.data != null &&
                        ((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data).getObject() != null)
                {
                    CartModels.Checkout obj = (CartModels.Checkout)((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data).getObject();
                    if (obj != null)
                    {
                        // Example: an orderStatusUrl of null or "" gives false, while any
                        // non-empty string gives true, with no check of its form.
                        if (!TextUtils.isEmpty((String)obj.get("orderStatusUrl"))) {
                            resultCallback.onResult(true);
                        } else {
                            resultCallback.onResult(false);
                        }
                    } else {
                        resultCallback.onResult(false);
                    }
                } else {
                    resultCallback.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "isCheckoutComplete", null);
            resultCallback.onResult(false);
            return Unit.INSTANCE;
        }
    }
}
