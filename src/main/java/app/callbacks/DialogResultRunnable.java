/*
 * Closes the progress dialog if it still shows, then either calls the activity's refreshViews or
 * alerts with an error under an upper-cased OK button.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import app.analytics.AlertDialogHelper;

/** A call made behind a progress dialog has answered: the dialog closes; success refreshes the screen, a failure shows its first message. */
public final class DialogResultRunnable implements Runnable {
    final BelritoBaseActivity activity;
    final AlertDialog dialog;
    final boolean success;
    final Object[] results;

    public DialogResultRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean success, Object[] results) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) dialog.dismiss();
        if (success) {
            activity.refreshViews();
            return;
        }
        // Only a String first result is used as the message; null, empty or non-String results
        // fall back to the generic error text, e.g. results [42] show the default.
        String message = results != null && results.length > 0 && results[0] instanceof String
                ? (String) results[0] : activity.getString(R.string.ann_error_has_occured);
        new AlertDialogHelper(activity).showAlert(message, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
