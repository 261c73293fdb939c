/*
 * Forwards a result for a CartWebViewClient by posting a task built from this object and the
 * success flag to the main looper; the extra args are not passed on.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import b9.b_2;
import app.shopify.ResultCallback3;

public class MainThreadCallback implements ResultCallback3 {
    public final CartWebViewClient owner;

    public MainThreadCallback(CartWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        (new Handler(Looper.getMainLooper())).post(new b_2(this, success, 1));
    }

}
