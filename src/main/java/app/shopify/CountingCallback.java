/*
 * Adapts a ResultCallback to a shared completion counter. Each result posts a PendingCountRunnable
 * to the main looper with the counter, the success flag, the expected count and the flag callback,
 * and that runnable does the counting.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.FlagCallback;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingCallback implements ResultCallback {
    public final AtomicInteger counter;
    public final int expectedCount;
    public final FlagCallback callback;

    public CountingCallback(AtomicInteger counter, int expectedCount, FlagCallback callback) {
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger counter = this.counter;
        boolean succeeded = success;
        int expected = this.expectedCount;
        FlagCallback callback = this.callback;
        // Posting moves counting onto the single main thread, so increments from results on
        // different threads run one after another.
        handler.post(new PendingCountRunnable(counter, succeeded, expected, callback));
    }
}
