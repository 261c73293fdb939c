/*
 * Receives a Storefront API result as a Kotlin Function1 and posts a MutationResultTask to the
 * main looper. The task carries the result, the request and the ResultCallback2, so the callback
 * runs on the main thread whatever thread delivers the result. invoke returns Unit at once,
 * without waiting for the task.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.storefront.CartModels;
import app.storefront.Result;

public final class MainThreadInvoker implements Function1 {
    public final CartModels.ApiRequest context;
    public final ResultCallback2 listener;

    public MainThreadInvoker(CartModels.ApiRequest context,
                             ResultCallback2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object result) {
        CartModels.ApiRequest req = this.context;
        ResultCallback2 cb = this.listener;
        new Handler(Looper.getMainLooper()).post(new MutationResultTask((Result) result, req, cb, 0));
        return Unit.INSTANCE;
    }
}
