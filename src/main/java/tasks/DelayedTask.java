/*
 * Runnable dispatching on selector. Selector 4 asks ShopUtils to process pending popups for the
 * alert helper's activity, but only while that activity is still set. Other selectors, or a null
 * activity, do nothing.
 */
package tasks;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;

/**
 * Merged small actions run a moment after a dialog closed; selector 4: the helper's alert was closed, so
 * the next app message not shown yet follows.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int selector;

    public DelayedTask(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 4 && ((AlertDialogHelper) target).activity != null) {
            ShopUtils.processPendingPopups(((AlertDialogHelper) target).activity);
        }
    }
}
