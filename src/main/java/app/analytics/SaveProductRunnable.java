/*
 * Saves one FastActions product to BasketRepository, then reports it to the callback with true.
 * The save always finishes before the callback runs.
 */
package app.analytics;

import model.FastActions;
import app.shopify.ResultCallback2;

public class SaveProductRunnable implements Runnable {
    public final ResultCallback2 callback;
    public final FastActions product;

    public SaveProductRunnable(FastActions product, ResultCallback2 callback) {
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void run() {
        BasketRepository.save(this.product);
        this.callback.onResult(true, this.product);
    }
}
