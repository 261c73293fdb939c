/*
 * Runnable dispatching on kind. Kind 2 goes from a checkout URL callback to its pickup callback's
 * owner, then to that owner's shipping fragment. It clears the fragment's reload flag and clicks
 * the checkout page's continue button by script.
 */
package tasks;

import app.actions.CheckoutUrlCallback;

/** Merged small actions; kind 2: the reloaded web checkout, with the pick-up chosen, goes on to its next step. */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            com.belrito.base.fragment.CommonShippingFragment fragment = ((CheckoutUrlCallback) target).pickupCallback.owner.fragment;
            fragment.reloadRequested = false;
            // No value callback is passed, because the script's result is not used.
            fragment.checkoutWebView.evaluateJavascript("document.querySelector('#continue_button').click()", null);
        }
    }
}
