/*
 * ResultCallback2 that forwards to a delegate. onResult goes through deliver. On success the
 * arguments are passed on, while on failure they are dropped and a bare false is sent.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class ResultCallbackWrapper implements ResultCallback2 {
    public final ResultCallback2 delegate;

    public ResultCallbackWrapper(ResultCallback2 callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        deliver(success, args);
    }

    @Override
    public void deliver(boolean success, @Nullable Object... args) {
        if (success) {
            delegate.deliver(true, args);
        } else {
            delegate.deliver(false);
        }
    }
}
