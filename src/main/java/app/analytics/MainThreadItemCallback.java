/*
 * Moves a content-page result onto the main thread. Each onResult posts an ItemCallbackTask that
 * receives the success flag as its useFirstItem switch, along with the raw args, the wrapped
 * callback and the fallback item.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import common.ContentPage;
import app.shopify.ResultCallback2;

public class MainThreadItemCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final ContentPage item;

    public MainThreadItemCallback(ResultCallback2 callback, ContentPage item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... args) {
        (new Handler(Looper.getMainLooper())).post(new ItemCallbackTask(success, args, this.callback, this.item));
    }

}
