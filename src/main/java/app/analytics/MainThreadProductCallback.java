/*
 * On the main thread, saves a product to BasketRepository and passes it on. On success that
 * product is the one in args[0]; otherwise it is the product given at construction.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import model.FastActions;
import app.shopify.ResultCallback2;

public class MainThreadProductCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final FastActions product;

    public MainThreadProductCallback(ResultCallback2 callback, FastActions product) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void onResult(final boolean success, final @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (success) {
                    // On success args[0] must be a FastActions, or the cast throws. Saving comes
                    // before the callback, so the receiver runs after the basket has been written.
                    BasketRepository.save((FastActions) args[0]);
                    MainThreadProductCallback.this.callback.onResult(true, args[0]);
                    return;
                }
                // Fall back to the original product on failure
                BasketRepository.save(MainThreadProductCallback.this.product);
                MainThreadProductCallback outer = MainThreadProductCallback.this;
                // The failure path also reports true.
                outer.callback.onResult(true, outer.product);
            }
        });
    }
}
