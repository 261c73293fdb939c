/*
 * Receives a storefront Result and moves its handling onto the main thread, choosing the follow-up
 * task by type. The constructor takes payload as a FieldBuilder, but each branch casts target and
 * payload to the concrete types that branch expects.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.graphql.FieldBuilder;

public final class MainThreadPoster2 implements Function1<Result, Unit> {
    public final int type;
    public final Object target;
    public final Object payload;

    public MainThreadPoster2(Object target, FieldBuilder payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Unit invoke(Result result) {
        switch (type) {
            // For type 0, target is a ResultCallback and payload an ApiRequest; both are handed to
            // ProductDialogRunnable with mode 0.
            case 0: {
                ResultCallback callback = (ResultCallback) target;
                CartModels.ApiRequest apiRequest = (CartModels.ApiRequest) payload;
                new Handler(Looper.getMainLooper()).post(new ProductDialogRunnable(result, callback, apiRequest, 0));
                break;
            }
            // For any other type, target is an AppInitializer and payload an OperationContext, and
            // both go to CurrencyLoadTask.
            default: {
                AppInitializer appInitializer = (AppInitializer) target;
                CartModels.OperationContext context = (CartModels.OperationContext) payload;
                new Handler(Looper.getMainLooper()).post(new CurrencyLoadTask(appInitializer, result, context));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
