/*
 * Runs a flag update: when enabled is true it sets the application-wide flagEnabled to true, then
 * reports enabled to the callback; false never clears an already-set flag.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.analytics.BooleanCallback;

public final class ApplyFlagTask implements Runnable {
    public final boolean enabled;
    public final BooleanCallback callback;

    public ApplyFlagTask(boolean enabled, BooleanCallback callback) {
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        BooleanCallback callback = this.callback;
        if (enabled) {
            BelritoApplication.instance.flagEnabled = true;
        }
        callback.onChanged(enabled);
    }
}
