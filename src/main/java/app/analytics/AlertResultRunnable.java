/*
 * Runs once after a call that was made behind a progress dialog. It dismisses the dialog only if
 * the dialog is still showing. On failure, it then builds a new alert through AlertDialogHelper
 * with an upper-cased OK button.
 */
package app.analytics;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.R;

/** A call made behind a progress dialog has answered: the dialog closes, and a failure shows its first message (cancelable as given). */
public final class AlertResultRunnable implements Runnable {
    final AlertDialog dialog;
    final boolean success;
    final Context context;
    final Object[] results;
    final Boolean cancelable;

    public AlertResultRunnable(AlertDialog dialog, boolean success, Context context, Object[] results, Boolean cancelable) {
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.results = results;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) dialog.dismiss();
        if (success) return;
        // Only a String first result becomes the message. Null, empty or non-String results, such
        // as {404}, fall back to the generic error text.
        String message = results != null && results.length > 0 && results[0] instanceof String
                ? (String) results[0] : context.getString(R.string.ann_error_has_occured);
        // A null cancelable counts as false, so the alert is then not cancelable.
        new AlertDialogHelper(context).showAlert(message, context.getString(R.string.button_title_ok).toUpperCase(), null,
                Boolean.TRUE.equals(cancelable));
    }
}
