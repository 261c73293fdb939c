package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.BelritoBaseActivity;

import app.analytics.BooleanCallback;

/**
 * {@link BooleanCallback} that hands the result, together with the activity, dialog and
 * message, to a {@link DialogMessageRunnable} on the main thread.
 */
public final class DialogCallbackHandler implements BooleanCallback {

    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String message;

    public DialogCallbackHandler(BelritoBaseActivity activity, AlertDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onChanged(boolean result) {
        // The handler is posted to the main looper so that the dialog can be touched from any
        // calling thread.
        new Handler(Looper.getMainLooper()).post(new DialogMessageRunnable(activity, dialog, result, message));
    }
}
