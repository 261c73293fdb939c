package app.callbacks;

import com.belrito.base.activity.BelritoBaseActivity;

/**
 * Forwards a result to the main thread, where a {@link DialogResultRunnable} handles it
 * for the given activity and dialog.
 */
public final class BaseDialogCallback implements app.shopify.ResultCallback3 {

    public final Object activity;
    public final Object dialog;

    public BaseDialogCallback(Object activity, Object dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // Both casts happen here, on the calling thread, so a wrong type fails before anything is
        // posted.
        BelritoBaseActivity outer = (BelritoBaseActivity) activity;
        android.app.AlertDialog dialog1 = (android.app.AlertDialog) dialog;

        // The main looper is used, so the handling runs on the UI thread whatever thread delivered
        // the result.
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        handler.post(new DialogResultRunnable(outer, dialog1, success, results));
    }
}
