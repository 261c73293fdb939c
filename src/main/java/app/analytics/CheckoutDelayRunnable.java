/*
 * Deferred step for CheckoutWebViewClient: when run, it calls showProgressDelayed only if it was
 * built with showProgress true; otherwise running it has no effect.
 */
package app.analytics;

public final class CheckoutDelayRunnable implements Runnable {
    public final CheckoutWebViewClient checkout;
    public final boolean showProgress;

    @Override
    public final void run() {
        CheckoutWebViewClient checkout = this.checkout;
        boolean showProgress = this.showProgress;
        if (showProgress) {
            checkout.showProgressDelayed();
        }

    }

    public CheckoutDelayRunnable(CheckoutWebViewClient checkout, boolean showProgress) {
        this.checkout = checkout;
        this.showProgress = showProgress;
    }
}
