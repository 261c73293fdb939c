/*
 * Runs on the UI thread after a review is submitted, with the callback, the progress dialog and
 * the success flag. It dismisses the progress dialog, then shows the result. On success it builds
 * the alert by hand: it creates the builder, shows it and styles it, then sets up the positive
 * button with a listener that wraps the helper and an action built from the callback with mode 2.
 * On failure it shows a plain error alert.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.analytics.AlertDialogHelper;
import app.analytics.DialogButtonListener;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import res.DrawableRes;
import res.StringRes;

/**
 * Runs on the UI thread after a review submission: dismisses the progress dialog and
 * shows either a success alert or an error alert.
 */
public final class ReviewResultRunnable implements Runnable {

    public final ReviewDialogCallback callback;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewResultRunnable(ReviewDialogCallback callback, AlertDialog dialog, boolean success) {
        this.callback = callback;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        ReviewDialogCallback cb = callback;
        AlertDialog d = dialog;
        boolean s = success;
        // Dismissed before either alert, so the progress dialog never stays on top of the result.
        d.dismiss();
        if (s) {
            Activity activity = cb.activity;
            AlertDialogHelper helper = new AlertDialogHelper(activity);
            String message = activity.getString(StringRes.write_review_alert_message_success);
            int okTitle = StringRes.button_title_ok;
            // Already upper-cased here; the text is upper-cased again when set on the button,
            // which changes nothing.
            String posText = cb.activity.getString(okTitle).toUpperCase();
            com.appsflyer.internal.r_2 posCallback = new com.appsflyer.internal.r_2(cb, 2);
            (helper.builder = new BelritoAlertDialogBuilder(helper.activity,
                    BelritoApplication.instance.getResources().getString(
                    StringRes.write_review_alert_title_success).toUpperCase(), message,
                    null, null, DrawableRes.order_success_icon, -1)).show();
            // Styling runs after show(), on the dialog that is already on screen.
            AlertDialogHelper.styleDialog(helper.builder, helper.activity);
            // A fallback that loads the same OK string from application resources when posText is
            // null.
            if (posText == null) {
                posText = BelritoApplication.instance.getResources().getString(okTitle).toUpperCase();
            }
            // When the builder exposes no positive button, no listener is attached and posCallback
            // is never used.
            if (helper.builder.getPositiveButton() != null) {
                helper.builder.getPositiveButton().setVisibility(View.VISIBLE);
                helper.builder.getPositiveButton().setText(posText.toUpperCase());
                AlertDialogHelper.styleButton(helper.activity, helper.builder.getPositiveButton());
                // The listener receives the helper together with posCallback, so a tap can act on
                // this dialog and then run the callback action.
                helper.builder.getPositiveButton().setOnClickListener(new DialogButtonListener(helper, posCallback));
            }
        } else {
            // The failure alert passes null as its action.
            new AlertDialogHelper(cb.activity)
                    .showAlert(cb.activity.getString(StringRes.ann_error_has_occured),
                    cb.activity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
        }
    }
}
