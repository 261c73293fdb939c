package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.storefront.CartModels.ApiRequest;
import app.storefront.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the async Result from the Shopify SDK and posts the callback onto
 * the Android main thread.
 */
public final class ResultPoster implements Function1 {
    /**
     * Callback receives the result on the main thread, never on the SDK thread.
     */
    public final ResultCallback3 listener;
    public final ApiRequest options;

    public ResultPoster(ResultCallback3 callback3, ApiRequest options) {
        this.listener = callback3;
        this.options = options;
    }

    @Override
    public final Object invoke(Object input) {
        ResultCallback3 callback3 = this.listener;
        ApiRequest requestOptions = this.options;
        Result result = (Result) input;
        // The trailing 3 picks the TokenRenewOrReferrerTask mode and must match what it expects.
        new Handler(Looper.getMainLooper()).post(new TokenRenewOrReferrerTask(result, callback3, requestOptions, 3));
        return Unit.INSTANCE;
    }
}
