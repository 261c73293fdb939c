/*
 * The dialog is closed only if it is still showing. Both outcomes end in a single alert whose OK
 * label is upper-cased.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import app.analytics.AlertDialogHelper;

/** A request made behind a progress dialog has answered: the dialog closes and the message shows on success, the error otherwise. */
public final class DialogMessageRunnable implements Runnable {
    final BelritoBaseActivity activity;
    final AlertDialog dialog;
    final boolean result;
    final String message;

    public DialogMessageRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean result, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) dialog.dismiss();
        // On failure the generic error string replaces the message, e.g. result false with any
        // message shows the same text.
        new AlertDialogHelper(activity).showAlert(result ? message : activity.getString(R.string.ann_error_has_occured),
                activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
