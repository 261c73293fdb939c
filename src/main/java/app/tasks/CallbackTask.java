/*
 * Reports failure to a callback: run always calls onResult with false and the stored result as its
 * single argument, even when that result is an array, whatever the mode.
 */
package app.tasks;

import app.shopify.ResultCallback2;

/** Mode 1: tells the callback the request failed, with the result that carried the errors. */
public final class CallbackTask implements Runnable {
    final ResultCallback2 callback;
    final Object result;
    final int mode;

    public CallbackTask(ResultCallback2 callback, Object result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        callback.onResult(false, result);
    }
}
