/*
 * Either posts a finished request's result to the main thread for a dialog on the base activity,
 * or forwards an event time and exception to an AnalyticsListener through Z. The two fields are an
 * activity and an AlertDialog in the first use, and an EventTime and an Exception in the second.
 */
package app.eventbridge;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Objects;

import app.shopify.ResultCallback3;

import app.callbacks.DialogResultRunnable;

public final class DialogCallback implements x4.n_2.a_2, ResultCallback3 {
    public final Object activity;
    public final Object dialog;

    public DialogCallback(Object activity, Object dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity) this.activity;
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        int requestCode = BelritoBaseActivity.REQUEST_CODE;
        Objects.requireNonNull(belritoBaseActivity);
        // A Handler on the main looper queues the runnable on the UI thread, whatever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(new DialogResultRunnable(belritoBaseActivity, alertDialog, success, results));
    }


    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).Z((AnalyticsListener.EventTime) this.activity, (Exception) this.dialog);
    }
}
