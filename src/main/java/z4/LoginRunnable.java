/*
 * Runnable dispatching on mode. Mode 1 hides the login screen's progress layout and then continues
 * the login on the same thread. Other modes do nothing.
 */
package z4;

import com.belrito.base.activity.CommonLoginActivity;

/** The app's merged runnable (obfuscated name); mode 1: signed in, the login screen goes on (its progress hidden). */
public final class LoginRunnable implements Runnable {
    final Object target;
    final Object[] args;
    final int mode;

    public LoginRunnable(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            CommonLoginActivity activity = (CommonLoginActivity) target;
            // The progress is hidden before continueLogin runs.
            activity.progressLayout.setVisibility(android.view.View.GONE);
            activity.continueLogin();
        }
    }
}
