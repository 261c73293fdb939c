/*
 * Main-thread step that passes a success flag on to a flag callback. On success it first calls the
 * application instance's onProductsSaved hook and then reports true; on failure it reports false
 * directly.
 */
package app.shopify;

import app.analytics.FlagCallback;
import com.belrito.BelritoApplication;

public final class ReadyRunnable implements Runnable {
    public final boolean success;
    public final FlagCallback callback;

    public ReadyRunnable(boolean success, FlagCallback callback)
    {
        this.success = success;
        this.callback = callback;
    }
    @Override
    public final void run()
    {
        boolean success = this.success;
        FlagCallback callback = this.callback;
        if (success) {
            BelritoApplication.instance.onProductsSaved();
            callback.onFlag(true);
        } else {
            callback.onFlag(false);
        }
    }
}
