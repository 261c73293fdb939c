/*
 * Forwards each ResultCallback outcome to a FlagCallback as a bare boolean; the result values
 * passed with it are dropped.
 */
package app.shopify;

import androidx.annotation.Nullable;

import app.analytics.FlagCallback;

public class DelegatingBooleanCallback implements ResultCallback {
    public final FlagCallback delegate;

    public DelegatingBooleanCallback(FlagCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean newest, @Nullable Object... result) {
        delegate.onFlag(newest);
    }
}
