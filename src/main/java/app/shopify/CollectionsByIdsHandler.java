/*
 * Handles the result of one getCollectionsByIds batch among several that share a counter and a
 * collections list. Failed batches are logged and counted here: non-success results, responses
 * with errors, and any exception while inspecting the response. When the counter reaches the
 * expected count, the listener gets true. Successful batches are not counted here; they are handed
 * to an ItemAddTask posted on the main thread with the same list, counter, expected count and
 * listener.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.BooleanCallback;
import app.storefront.CartModels;
import app.storefront.Result;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsByIdsHandler implements Function1
{
    public final CartModels.OperationContext collectionHolder;
    public final AtomicInteger counter;
    public final int expectedCount;
    public final BooleanCallback listener;
    public final ArrayList collections;

    public CollectionsByIdsHandler(CartModels.OperationContext collectionHolder, AtomicInteger counter, int expectedCount, BooleanCallback listener, ArrayList collections)
    {
        this.collectionHolder = collectionHolder;
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.listener = listener;
        this.collections = collections;
    }
    @Override
    public final Object invoke(Object args)
    {
        CartModels.OperationContext collectionHolder = this.collectionHolder;
        AtomicInteger counter = this.counter;
        int expectedCount = this.expectedCount;
        BooleanCallback listener = this.listener;
        ArrayList collections = this.collections;
        Result result = (Result) args;
        if (result instanceof Result.ShopifySuccess) {
            try {
                // With errors in the response, the batch is logged and counted as done without
                // adding any collections.
                if (((Result.ShopifySuccess)result).response.hasErrors) {
                    ErrorLogger.logRequestError(collectionHolder, result, "Shopify", "getCollectionsByIds", null);
                    counter.getAndIncrement();
                    // The listener gets true even when every batch failed, so true marks that all
                    // batches finished, not that they succeeded. Example: expected 2, first batch
                    // fails, counter 1, nothing fires; second fails, counter 2, listener gets
                    // true.
                    if (counter.get() == expectedCount){
                        listener.onChanged(true);
                    }
                } else {
                    // Successful data goes to the main looper, and the counter is not incremented
                    // on this path.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ItemAddTask(result, collections, counter, expectedCount, listener));
                }
            } catch(Exception e) {
                ErrorLogger.logRequestError(collectionHolder, result, "Shopify", "getCollectionsByIds", null);
                counter.getAndIncrement();
                if (counter.get() == expectedCount){
                    listener.onChanged(true);
                }
            }
        } else {
            ErrorLogger.logRequestError(collectionHolder, result, "Shopify", "getCollectionsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == expectedCount){
                listener.onChanged(true);
            }
        }
        return Unit.INSTANCE;
    }
}
