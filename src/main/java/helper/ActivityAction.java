/*
 * Runs an action chosen by kind against the held object; only kind 2 does anything, finishing the
 * activity, and other kinds do nothing.
 */
package helper;

import android.app.Activity;

/** The app's merged activity action; 2: closes the screen (the forgot-password success alert's OK). */
public final class ActivityAction implements Runnable {
    final Object activity;
    final int kind;

    public ActivityAction(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // For kind 2 the held object must be an Activity.
        if (kind == 2) ((Activity) activity).finish();
    }
}
