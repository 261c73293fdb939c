package app.callbacks;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.shopify.ResultCallback2;

/**
 * Receives the result of a review submission and hands it to the UI thread.
 */
public class ReviewDialogCallback implements ResultCallback2 {

    /**
     * Current activity.
     */
    public final CommonCreateReviewListActivity activity;

    /**
     * Progress dialog to dismiss once the result arrives.
     */
    public final AlertDialog dialog;

    /**
     * Constructor.
     * @param activity current activity.
     * @param dialog progress dialog to dismiss.
     */
    public ReviewDialogCallback(CommonCreateReviewListActivity activity,
                         AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Posts the result to the UI thread.
     * @param success indicates the status.
     * @param results results that are returned.
     */
    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // The result may come from a background thread, so the dialog work is posted to the UI
        // thread; results are not passed on, only the flag.
        this.activity.runOnUiThread(new ReviewResultRunnable(this, dialog, success));
    }
    
}
