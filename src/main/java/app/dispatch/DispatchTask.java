/*
 * Reports success to the callback, together with the response carried by the success result.
 */
package app.dispatch;

import app.shopify.ResultCallback2;
import app.storefront.Result;

/** Mode 3: hands a storefront success's response to the callback. */
public final class DispatchTask implements Runnable {
    final ResultCallback2 callback;
    final Result result;
    final int mode;

    public DispatchTask(ResultCallback2 callback, Result result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        // result must be the success subtype; its response is passed on with true.
        callback.onResult(true, ((Result.ShopifySuccess) result).response);
    }
}
