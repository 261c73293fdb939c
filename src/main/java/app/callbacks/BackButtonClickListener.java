/*
 * Forwards a toolbar click to the activity's onBackPressed, so the back press follows the
 * activity's own handling.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

/** Toolbar back button of the tab-bar main screen (5): goes back. */
public final class BackButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public BackButtonClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
