/*
 * Moves a ResultCallback2 outcome onto the main thread. onResult builds a BlogArticleTask from the
 * success flag, the results and the values captured at construction (callback, tag, flag, request,
 * result), then posts it to the main looper. Nothing else happens on the calling thread; all
 * handling is left to the posted task.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.storefront.CartModels;
import app.storefront.Result;

/**
 * Forwards the result to the main thread.
 */
public final class GenericResultForwarder implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final String tag;
    public final boolean flag;
    public final CartModels.OperationContext request;
    public final Result result;

    public GenericResultForwarder(ResultCallback2 callback, String tag, boolean flag,
                                  CartModels.OperationContext request, Result result) {
        this.callback = callback;
        this.tag = tag;
        this.flag = flag;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        ResultCallback2 callback = this.callback;
        String tag = this.tag;
        boolean flag = this.flag;
        CartModels.OperationContext request = this.request;
        Result result = this.result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new BlogArticleTask(success, callback, results, tag, flag, request,
                result));
    }
}
