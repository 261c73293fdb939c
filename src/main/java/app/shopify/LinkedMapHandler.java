/*
 * Kotlin function value that receives a Result and does no work on the calling thread. It posts a
 * ProductVariantsRunnable with the result, the parameter map, the listener and the operation
 * context to the main looper, then returns Unit at once.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LinkedMapHandler implements Function1
{
    public final LinkedHashMap params;
    public final ResultCallback listener;
    public final CartModels.OperationContext holder;

    public LinkedMapHandler(LinkedHashMap params,ResultCallback listener,CartModels.OperationContext holder)
    {
        this.params = params;
        this.listener = listener;
        this.holder = holder;
    }
    @Override
    public final Object invoke(Object args)
    {
        LinkedHashMap params = this.params;
        ResultCallback listener = this.listener;
        CartModels.OperationContext holder = this.holder;
        Result result = (Result)args;
        Handler handler = new Handler(Looper.getMainLooper());
        // The map is a LinkedHashMap, so the posted task iterates its entries in insertion order.
        handler.post(new ProductVariantsRunnable(result, params, listener, holder));
        return Unit.INSTANCE;
    }
}
