/*
 * Adapts ResultCallback2 to BooleanCallback: only the success flag reaches onChanged, and any
 * results, which may be null, are dropped.
 */
package app.shopify;

import androidx.annotation.Nullable;

import app.analytics.BooleanCallback;

public class CallbackResultAdapter implements ResultCallback2 {
    public final BooleanCallback callback;

    public CallbackResultAdapter(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        this.callback.onChanged(success);
    }
}
