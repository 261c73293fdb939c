package app.analytics;

import app.shopify.ResultCallback2;
import model.Product;

/** Hands a result to the wrapped callback (MainThreadCallback3 posts it to the main thread). */
public final class ResultRunnable implements Runnable {
    final boolean success;
    final Object[] args;
    final ResultCallback2 callback;

    /** The product is the one the result is about; the callback already holds what it needs of it. */
    public ResultRunnable(boolean success, Object[] args, ResultCallback2 callback, Product product) {
        this.success = success;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(success, args);
    }
}
