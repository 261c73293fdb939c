/*
 * invoke can be called on any thread. It only wraps the Result with the stored operation context
 * and callback, queues the work and returns Unit at once, without looking at the result.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.FlagCallback;
import app.storefront.CartModels;
import app.storefront.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Posts a collections result to the main thread, where ShopifyProductByIdTask handles it with the
 * flag callback.
 */
public class MainThreadResultPoster implements Function1 {
    public final CartModels.OperationContext operationContext;
    public final FlagCallback callback;

    @Override
    public final Object invoke(Object obj) {
        CartModels.OperationContext operationContext = this.operationContext;
        FlagCallback flagCallback = this.callback;
        // The cast is unchecked: a non-Result argument throws ClassCastException before anything
        // is posted.
        Result result = (Result) obj;
        // A new Handler on the main looper is created for each call; the task runs after invoke
        // returns.
        new Handler(Looper.getMainLooper()).post(new ShopifyProductByIdTask(
                result,
                operationContext,
                flagCallback
        ));
        return Unit.INSTANCE;
    }

    public MainThreadResultPoster(CartModels.OperationContext operationContext, FlagCallback flagCallback) {
        this.operationContext = operationContext;
        this.callback = flagCallback;
    }
}
