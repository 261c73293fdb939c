/*
 * Forwards a storefront result to the main thread. invoke posts a ProductsByIdsLoader holding the
 * result, the operation context and the flag callback, then returns at once, so all handling
 * happens later on the main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.FlagCallback;
import app.storefront.CartModels;
import app.storefront.Result;

public final class ResultDispatcher implements Function1 {
    public final CartModels.OperationContext source;
    public final FlagCallback callback;

    public ResultDispatcher(CartModels.OperationContext source, FlagCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        CartModels.OperationContext source = this.source;
        FlagCallback callback = this.callback;
        Result graphClientResult = (Result) result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ProductsByIdsLoader(graphClientResult, source, callback));
        return Unit.INSTANCE;
    }
}
