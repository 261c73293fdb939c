/*
 * Kotlin function value that reads the ready field of the checkout in a Shopify success result and
 * returns its negation as a Boolean. Any failure to reach that field, such as a non-success
 * result, missing data or a non-Boolean value, reports false to the callback and returns false.
 */
package app.shopify;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.jvm.functions.Function1;

public final class ReadyCheckFunction implements Function1
{
    public final ResultCallback3 resultCallback;

    public ReadyCheckFunction(ResultCallback3 resultCallback){
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object invoke(Object args)
    {
        ResultCallback3 resultCallback = this.resultCallback;
        Result result = (Result)args;
        Object arr = null;
        try {
            arr = ((CartModels.Checkout)((CartModels.ResponseData)((Result.ShopifySuccess)result).response.data)
                    .getObject())
                    .getFields()
                    .get("ready");
            // XOR with true flips the flag: ready true returns false, ready false returns true. A
            // null ready fails on unboxing and takes the catch path.
            arr = (Boolean)arr ^ true;
        } catch (Exception e){
            // The callback is reached only on this path; a successful read returns the value
            // without calling it.
            resultCallback.onResult(false);
            arr = (Boolean)false;
        }
        return (Boolean)arr;
    }
}
