/*
 * Moves dialog results to the main thread: each result, with its args and the captured dialog,
 * context and cancelable flag, is posted to an AlertResultRunnable on the main looper, so onResult
 * may be called from any thread.
 */
package app.analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ResultCallback3;

public final class DialogResultCallback implements ResultCallback3 {
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean cancelable;

    @Override
    public final void onResult(boolean success, Object[] args) {
        AlertDialog dialog = this.dialog;
        Context context = this.context;
        Boolean cancelable = this.cancelable;
        (new Handler(Looper.getMainLooper()))
                .post(new AlertResultRunnable(dialog, success, context, args, cancelable));
    }

    public DialogResultCallback(AlertDialog dialog, Context context, Boolean cancelable) {
        this.dialog = dialog;
        this.context = context;
        this.cancelable = cancelable;
    }
}
