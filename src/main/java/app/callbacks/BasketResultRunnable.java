/*
 * Finishes a checkout attempt on the UI thread. The progress overlay is always hidden first.
 * Success opens the checkout, web or not as flagged; failure refreshes the checkout button and
 * shows an alert.
 */
package app.callbacks;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.AlertDialogHelper;

/** The customer's association with the checkout, on the UI thread: the checkout opens, or the error shows. */
public final class BasketResultRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutCallback callback;
    public final boolean success;
    public final boolean webCheckout;
    public final Object[] results;

    public BasketResultRunnable(CommonBasketActivity.CheckoutCallback callback, boolean success, boolean webCheckout, Object[] results) {
        this.callback = callback;
        this.success = success;
        this.webCheckout = webCheckout;
        this.results = results;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = callback.activity;
        activity.progressLayout.setVisibility(android.view.View.GONE);
        if (success) {
            CommonBasketActivity.openCheckout(activity, webCheckout);
            return;
        }
        activity.updateCheckoutButton();
        // The first result, as text, is the alert message when present; otherwise the generic
        // error string is used, e.g. results that are null or [null] both give it.
        new AlertDialogHelper(activity).showAlert(results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0])
                : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
    }
}
