/*
 * Runnable that, only for mode 2, shows the login error alert on the target CommonLoginActivity
 * with an upper-cased OK button; every other mode does nothing.
 */
package r1;

import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;

import app.analytics.AlertDialogHelper;

/** The app's merged runnable (obfuscated name); mode 2: the login screen tells that signing in failed. */
public final class ActivityTask implements Runnable {
    final Object target;
    final int mode;

    public ActivityTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            CommonLoginActivity activity = (CommonLoginActivity) target;
            // toUpperCase without a locale uses the device's default locale, so the case rules
            // follow the device language.
            new AlertDialogHelper(activity).o(activity.getString(R.string.login_alert_message_error),
                    activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
