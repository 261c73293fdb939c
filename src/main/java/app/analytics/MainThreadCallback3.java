/*
 * Moves a result onto the main thread. onResult returns at once, and a ResultRunnable carrying the
 * flag, the arguments, the callback and userProfile runs later on the main looper.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import model.Product;
import app.shopify.ResultCallback2;

public class MainThreadCallback3 implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final Product userProfile;
    public MainThreadCallback3(ResultCallback2 callback, Product userProfile) {
        this.callback = callback;
        this.userProfile = userProfile;
    }

    @Override
    public void onResult(final boolean success, final @Nullable Object... args) {
        // A new Handler is made for each call, and args is handed over as the same array.
        new Handler(Looper.getMainLooper()).post(new ResultRunnable(success,args, callback, userProfile));
    }
}
