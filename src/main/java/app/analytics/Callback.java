/*
 * A listener that receives a loaded product list with its category and can also run as a Runnable.
 */
package app.analytics;

import java.util.List;

/** Receives loaded products (null on failure); also runs as a task on the UI thread. */
public interface Callback extends Runnable {
    void onProductsLoaded(List products, String category);
}
