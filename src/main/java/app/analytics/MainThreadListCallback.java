/*
 * Moves a top-menu result onto the main thread. Each onResult posts a ListCallbackTask that
 * receives the success flag as its useFirstItem switch, along with the raw args, the wrapped
 * callback and the fallback list.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.ResultCallback2;

public class MainThreadListCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List list;

    public MainThreadListCallback(ResultCallback2 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        (new Handler(Looper.getMainLooper())).post(new ListCallbackTask(success, args, this.callback, this.list));
    }

}
