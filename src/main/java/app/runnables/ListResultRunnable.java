/*
 * A Runnable holding a target, a list and a selector. Only selector 3 acts: it casts the target to
 * ResultCallback and passes true with the list.
 */
package app.runnables;

import java.util.List;

import app.shopify.ResultCallback;

/**
 * Merged small actions; selector 3 hands a loaded list to its result callback.
 */
public final class ListResultRunnable implements Runnable {
    public final Object target;
    public final List<?> list;
    public final int selector;

    public ListResultRunnable(Object target, List<?> list, int selector) {
        this.target = target;
        this.list = list;
        this.selector = selector;
    }

    @Override
    public void run() {
        // With selector 3 the target must be a ResultCallback, or the cast throws.
        if (selector == 3) {
            ((ResultCallback) target).a(true, list);
        }
    }
}
