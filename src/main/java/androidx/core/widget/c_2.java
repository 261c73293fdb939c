/*
 * A Runnable that sends target to one of three actions chosen by a selector fixed at construction.
 * An unknown selector does nothing, and each branch casts target to the type it needs. Selector 3
 * reports an empty update: all five values null and a count of 0.
 */
package androidx.core.widget;

import app.analytics.CartUpdateListener;

/**
 * Merged small actions; selector 1: the basket's new checkout is shown (no stored checkout to load); selector 2: the
 * shipping step's error was read, so its Continue works again and the checkout's progress goes; selector 3 tells a
 * product list listener that the page failed.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int selector;

    public c_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 1) {
            com.belrito.base.activity.CommonBasketActivity basket = (com.belrito.base.activity.CommonBasketActivity) target;
            // GONE also frees the progress layout's space before updateTotals redraws the totals.
            basket.progressLayout.setVisibility(android.view.View.GONE);
            basket.updateTotals();
        } else if (selector == 2) {
            // The target is handed to a ViewStateRunnable built with 1, which runs at once on this
            // thread.
            new app.callbacks.ViewStateRunnable(target, 1).run();
        } else if (selector == 3) {
            ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
        }
    }
}
