/*
 * For selector 2, notifies the target listener with null for every object argument and 0 for the
 * count; other selectors do nothing.
 */
package app.callbacks2;

import app.analytics.CartUpdateListener;

/**
 * Merged small actions; selector 2 tells a product list listener that the request failed.
 */
public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public DeferredActionRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2) {
            ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
        }
    }
}
