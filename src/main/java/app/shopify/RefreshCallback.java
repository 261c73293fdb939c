/*
 * Moves a result to the main thread by posting a ReadyRunnable with the success flag and the
 * stored flag callback; any extra arguments are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.FlagCallback;
import androidx.annotation.Nullable;

public class RefreshCallback implements ResultCallback {
    public final FlagCallback callback;

    public RefreshCallback(FlagCallback callback){
        this.callback = callback;
    }
    @Override
    public void onResult(boolean success, @Nullable Object... args)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ReadyRunnable(success, this.callback));
        return;
    }
}
