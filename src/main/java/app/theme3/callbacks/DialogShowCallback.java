package app.theme3.callbacks;

import android.app.AlertDialog;

import com.belrito.theme3.activity.Theme3MainTabbarActivity;

import app.analytics.BooleanCallback;

import dialogs.DelayedDismiss;

/**
 * Whatever the reported value, the progress dialog is dismissed 500 ms later. The runnable
 * is posted with runOnUiThread so the callback may be delivered from any thread.
 */
public final class DialogShowCallback implements BooleanCallback {
    public final Theme3MainTabbarActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onChanged(boolean bool) {
        Theme3MainTabbarActivity theme3MainTabbarActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        int defaultTabIndex = Theme3MainTabbarActivity.DEFAULT_TAB_INDEX;
        theme3MainTabbarActivity.runOnUiThread(() -> new android.os.Handler().postDelayed(new DelayedDismiss(theme3MainTabbarActivity, alertDialog, 2), 500L));
    }

    public DialogShowCallback(Theme3MainTabbarActivity theme3MainTabbarActivity, AlertDialog alertDialog) {
        this.activity = theme3MainTabbarActivity;
        this.dialog = alertDialog;
    }
}
