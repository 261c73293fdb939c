/*
 * Moves a result onto the main thread: each onResult posts an ApplyFlagTask that carries only the
 * success flag and the wrapped callback, so any extra arguments are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.analytics.BooleanCallback;

public class MainThreadCallback implements ResultCallback2 {
    public final BooleanCallback delegate;

    public MainThreadCallback(BooleanCallback delegate) {
        this.delegate = delegate;
    }

    @Override // app.shopify.ResultCallback2
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new ApplyFlagTask(success, delegate));
    }
}
