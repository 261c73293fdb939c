/*
 * Adapts a ResultCallback2 call to a ResultCallback3 by forwarding success with only the first
 * result element, or failure with nothing.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class CallbackAdapter implements ResultCallback2 {

    public final ResultCallback3 delegate;

    public CallbackAdapter(ResultCallback3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... result) {
        if (success) {
            // On success at least one result must be passed, or result[0] throws.
            delegate.onResult(true, result[0]);
        } else {
            delegate.onResult(false);
        }
    }
}
