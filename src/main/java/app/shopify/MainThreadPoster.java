/*
 * Function1 callback that forwards each Shopify result, together with its query and FlagCallback,
 * to a task posted on the main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.analytics.FlagCallback;
import app.storefront.CartModels;
import app.storefront.Result;

/**
 * Hops a Shopify result onto the main thread so that ShopifyProductByHandleTask can touch UI state.
 */
public class MainThreadPoster implements Function1<Result, Unit> {
    public final CartModels.OperationContext query;
    public final FlagCallback listener;

    public MainThreadPoster(CartModels.OperationContext query, FlagCallback listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public Unit invoke(Result result) {
        // invoke returns Unit at once and the task runs later on the main thread; a new Handler is
        // created on each call.
        new Handler(Looper.getMainLooper()).post(new ShopifyProductByHandleTask(result, query, listener));
        return Unit.INSTANCE;
    }
}
