/*
 * Routes the result of the Shopify product search request to a ResultCallback2 on the activity's
 * UI thread. Two cases are logged: a result that is not a success, and a success with errors that
 * is not an access-denied case. The first posts a task holding only the callback, and the second
 * posts a CallbackTask that also carries the result. Every other result, including access-denied
 * responses with errors, goes to a DispatchTask with the callback and the result.
 */
package app.shopify;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.dispatch.DispatchTask;
import app.storefront.CartModels;
import app.storefront.Result;
import app.tasks.CallbackTask;

public final class ShopifySearchHandler implements Function1 {
    public final CartModels.OperationContext context;
    public final Activity activity;
    public final ResultCallback2 callback;

    public ShopifySearchHandler(CartModels.OperationContext context,
                                Activity activity, ResultCallback2 callback) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        CartModels.OperationContext oc = this.context;
        Activity act = this.activity;
        ResultCallback2 cb = this.callback;
        Result r = (Result) result;

        if (!(r instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(oc, r, "Shopify", "getShopifySearchProducts", null);
            act.runOnUiThread(new com.google.android.exoplayer2.ui.c0_2(cb, 8));
        } else if (((Result.ShopifySuccess) r).response.hasErrors && !AppInitializer.isAccessDenied(r)) {
            ErrorLogger.logRequestError(oc, r, "Shopify", "getShopifySearchProducts", null);
            act.runOnUiThread(new CallbackTask(cb, r, 1));
        } else {
            act.runOnUiThread(new DispatchTask(cb, r, 3));
        }
        return Unit.INSTANCE;
    }
}
