/*
 * The selector picks both the action and the target's type. Selector 2 focuses the basket
 * activity's text field, and selector 6 notifies the cart update listener with nulls and a zero.
 * Other selectors do nothing.
 */
package app.dialogs;

import app.analytics.CartUpdateListener;

/**
 * Merged small actions; selector 2 puts the basket's gift card field in focus; selector 6 tells a product list listener that the collection gave no products.
 */
public final class DialogActionListener implements Runnable {
    public final Object target;
    public final int selector;

    public DialogActionListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        // The cast happens inside each branch, so target only has to match its own selector.
        if (selector == 2) {
            // The empty gift card alert was read: the gift card field takes the code.
            ((com.belrito.base.activity.CommonBasketActivity) target).etSearch.requestFocus();
        } else if (selector == 6) {
            ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
        }
    }
}
