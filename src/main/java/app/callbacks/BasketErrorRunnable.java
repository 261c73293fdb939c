/*
 * Finishes a basket request. The spinner is always hidden. On success the discount views are
 * refreshed and the basket reloads; on failure a plain message with an OK button shows the first
 * error.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.AlertDialogHelper;
import app.res.StringRes2;

public class BasketErrorRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] errors;

    public BasketErrorRunnable(CommonBasketActivity activity, boolean success, Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.errors = errors;
    }

    @Override
    public void run() {
        this.activity.progressLayout.setVisibility(View.GONE);
        if (this.success) {
            this.activity.updateDiscountViews();
            this.activity.reloadBasket();
        } else {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this.activity);
            String string;
            // Uses element 0's string form only when the array is non-null, non-empty and element
            // 0 is non-null; otherwise it shows the generic error text.
            if (this.errors != null && this.errors.length > 0 && this.errors[0] != null) {
                string = String.valueOf(this.errors[0]);
            } else {
                string = this.activity.getString(StringRes2.ann_error_has_occured);
            }
            alertDialogHelper.showMessage(string, this.activity.getString(StringRes2.button_title_ok), null, false);
        }
    }
}
