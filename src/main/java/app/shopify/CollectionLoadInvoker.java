/*
 * Receives the Result of a query and posts a ShopifyProductsByIdsTask to the main looper. The task
 * gets that result along with the stored context, the shared counter, the expected count and the
 * flag callback. invoke returns as soon as the task is queued, and all handling of the result
 * happens later on the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.FlagCallback;
import app.storefront.CartModels;
import app.storefront.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionLoadInvoker implements Function1 {
    public final CartModels.OperationContext operationContext;
    /**
     * The same AtomicInteger reference is handed to the task, so invokers built with one instance
     * give their tasks a single shared counter.
     */
    public final AtomicInteger counter;
    public final int count;
    public final FlagCallback callback;

    @Override
    public final Object invoke(Object obj) {
        CartModels.OperationContext operationContext = this.operationContext;
        AtomicInteger atomicInteger = this.counter;
        int count = this.count;
        FlagCallback flagCallback = this.callback;
        // The cast is unchecked: an argument that is not a Result throws ClassCastException before
        // anything is posted.
        Result result = (Result) obj;
        new Handler(Looper.getMainLooper()).post(new ShopifyProductsByIdsTask(
                result,
                operationContext,
                atomicInteger,
                count,
                flagCallback
        ));
        // Unit is returned only to satisfy Function1; the value carries no result.
        return Unit.INSTANCE;
    }

    public CollectionLoadInvoker(CartModels.OperationContext operationContext, AtomicInteger atomicInteger, int count, FlagCallback flagCallback) {
        this.operationContext = operationContext;
        this.counter = atomicInteger;
        this.count = count;
        this.callback = flagCallback;
    }
}
