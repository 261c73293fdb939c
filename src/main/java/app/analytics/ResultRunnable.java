/*
 * Saves a single product through BasketRepository.saveAll and passes the wrapped callback along.
 * When success is true, args must hold the translated product at index 0; otherwise the product
 * given to the constructor is saved.
 */
package app.analytics;

import app.shopify.ResultCallback2;
import model.Product;

/** Stores the product (as translated, else as it came), then hands the result to the wrapped callback (MainThreadCallback3 posts it to the main thread). */
public final class ResultRunnable implements Runnable {
    final boolean success;
    final Object[] args;
    final ResultCallback2 callback;
    final Product product;

    public ResultRunnable(boolean success, Object[] args, ResultCallback2 callback, Product product) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void run() {
        BasketRepository.saveAll(java.util.Collections.singletonList(success ? args[0] : product), callback);
    }
}
