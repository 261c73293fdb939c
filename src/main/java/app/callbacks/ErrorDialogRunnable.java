/*
 * Gives error feedback, chosen by mode. Mode 0 ends a failed sign-up. Mode 1 shows a warning-icon
 * alert from the shipping fragment, with a callback object built from that fragment. Any other
 * mode schedules delayed handling of an AlertDialog for a tab activity. In the first two modes the
 * error text is the first element of the Object[] in data, or the generic error string when that
 * array is null or empty.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme3.activity.Theme3MainTabbarActivity;

import app.analytics.AlertDialogHelper;
import dialogs.DelayedDismiss;
import com.belrito.R;

/**
 * Consolidated anonymous Runnables for error dialogs and a delayed dialog task.
 */
public final class ErrorDialogRunnable implements Runnable {

    public final Object target;
    public final Object data;
    public final int mode;

    public ErrorDialogRunnable(Object target, Object data, int mode) {
        this.target = target;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommonSignUpActivity signUp = (CommonSignUpActivity) target;
                Object[] values = (Object[]) data;
                // Two fallbacks apply. A null or empty array gives the generic error text, and a
                // present but null first element gives the login error text. For example, null
                // shows the generic error and new Object[]{null} shows the login error.
                String message = values != null && values.length > 0
                        ? (String) values[0]
                        : signUp.getString(R.string.ann_error_has_occured);
                // Progress is hidden and the sign-up button re-enabled before the dialog appears,
                // so the form is usable again once the dialog closes.
                signUp.progressLayout.setVisibility(View.GONE);
                signUp.signUpButton.setEnabled(true);
                if (message == null) {
                    message = signUp.getString(R.string.login_alert_message_error);
                }
                new AlertDialogHelper(signUp).showMessage(message,
                        signUp.getString(R.string.button_title_ok).toUpperCase(), null, false);
                break;
            case 1:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) target;
                Object[] vals = (Object[]) data;
                new AlertDialogHelper(shippingFragment.getHostActivity()).showIconAlert(
                        R.drawable.warning_icon,
                        shippingFragment.getString(R.string.alert_title_warning).toUpperCase(),
                        vals != null && vals.length > 0 ? (String) vals[0]
                                : shippingFragment.getString(R.string.ann_error_has_occured),
                        shippingFragment.getString(R.string.button_title_ok).toUpperCase(),
                        new com.appsflyer.internal.k_2(shippingFragment, 1), false);
                break;
            default:
                Theme3MainTabbarActivity tab = (Theme3MainTabbarActivity) target;
                AlertDialog dialog = (AlertDialog) data;
                // new Handler() binds to the calling thread's Looper, so this mode must run on a
                // thread that has one, such as the UI thread. DelayedDismiss then runs 500 ms
                // later with the tab activity and the dialog.
                new Handler().postDelayed(new DelayedDismiss(tab, dialog, 2), 500L);
                break;
        }
    }
}
