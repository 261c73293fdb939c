/*
 * Ends a login attempt on screen. The progress overlay hides first, then success closes the
 * activity with RESULT_OK and failure shows an error alert with an OK button.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;

import app.analytics.AlertDialogHelper;

/** The app's merged runnable (obfuscated name): the login screen's answer; it closes on success, else tells the error. */
public final class c3_2 implements Runnable {
    final CommonLoginActivity activity;
    final boolean success;

    public c3_2(CommonLoginActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // Hidden in both branches, so the overlay never stays up after an answer.
        activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            // The result code is set before finish so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            new AlertDialogHelper(activity).showAlert(activity.getString(R.string.login_alert_message_error), activity.getString(R.string.button_title_ok), null, true);
        }
    }
}
