/*
 * Runnable that hides the login screen's progress layout only when mode is 3; every other mode
 * does nothing, and only mode 3 casts target to CommonLoginActivity.
 */
package r1;

import com.belrito.base.activity.CommonLoginActivity;

/** The app's merged runnable (obfuscated name); mode 3: the login screen's progress goes (sign-in failed). */
public final class ActivityRunnable implements Runnable {
    final Object target;
    final int mode;

    public ActivityRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) ((CommonLoginActivity) target).progressLayout.setVisibility(android.view.View.GONE);
    }
}
