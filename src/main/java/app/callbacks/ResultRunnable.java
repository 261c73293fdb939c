/*
 * Delivers an operation's outcome, chosen by mode. Mode 0 hides the order note progress layout. On
 * success it returns RESULT_OK and finishes; on failure it shows the first Object[] value as the
 * error. Any other mode reports the failure message to FeatureFlags when success is false, then
 * asks AppInitializer to refresh on the main thread in every case.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;

import app.analytics.AlertDialogHelper;
import app.models.FeatureFlags;
import com.belrito.R;
import app.shopify.AppInitializer;

/**
 * Consolidated runOnUiThread operations.
 * mode 0 = order note result (CommonOrderNoteActivity).
 * default = result handling for AppInitializer.
 */
public final class ResultRunnable implements Runnable {

    public final Object target;
    public final boolean success;
    public final Object data;
    public final int mode;

    public ResultRunnable(Object target, boolean success, Object data, int mode) {
        this.target = target;
        this.success = success;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommonOrderNoteActivity activity = (CommonOrderNoteActivity) target;
                activity.progressLayout.setVisibility(View.GONE);
                Object[] values = (Object[]) data;
                if (success) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // A null array, an empty array or a null first element each fall back to the
                    // generic error, so {"Note too long"} shows that text.
                    String text = values != null && values.length > 0 && values[0] != null
                            ? (String) values[0] : activity.getString(R.string.ann_error_has_occured);
                    new AlertDialogHelper(activity).showMessage(
                            text, activity.getString(R.string.button_title_ok).toUpperCase(),
                            null, false);
                }
                break;
            default:
                AppInitializer initializer = (AppInitializer) target;
                // In this mode data is a String message, not an array, and it is read only on
                // failure.
                if (!success) {
                    FeatureFlags.reportFailure((String) data);
                }
                initializer.refreshOnMainThread();
                break;
        }
    }
}
