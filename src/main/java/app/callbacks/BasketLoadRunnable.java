/*
 * Applies the outcome of a basket load, on the UI thread, to the basket screen reached through
 * callback.outer. It always hides the progress overlay first. A success goes to onBasketLoaded
 * with the refresh flag; a failure re-enables checkout and continue-shopping and shows an OK
 * alert.
 */
package app.callbacks;

import app.analytics.AlertDialogHelper;
import com.belrito.R;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketLoadRunnable implements Runnable {
    public final CommonBasketActivity.BasketResultCallback activity;
    public final boolean success;
    public final boolean refresh;
    public final Object[] errors;

    public BasketLoadRunnable(CommonBasketActivity.BasketResultCallback activity, boolean success, boolean refresh, Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.refresh = refresh;
        this.errors = errors;
    }

    @Override
    public final void run() {
        CommonBasketActivity.BasketResultCallback callback = this.activity;
        boolean succeeded = this.success;
        boolean refreshed = this.refresh;
        Object[] results = this.errors;
        callback.outer.progressLayout.setVisibility(8);
        if (succeeded) {
            CommonBasketActivity.onBasketLoaded(callback.outer, refreshed);
            return;
        }
        callback.outer.checkoutButton.setEnabled(true);
        callback.outer.continueShoppingButton.setEnabled(true);
        CommonBasketActivity commonBasketActivity = callback.outer;
        // The alert text is results[0] when the array has a non-null first element, else the
        // generic error string; for example null, an empty array or {null} all give the generic
        // message.
        new AlertDialogHelper(commonBasketActivity).showAlert((results == null || results.length <= 0 || results[0] == null) ? commonBasketActivity.getString(R.string.ann_error_has_occured) : String.valueOf(results[0]), callback.outer.getString(R.string.button_title_ok), null, false);
    }
}
