/*
 * Runs on the main thread to record one finished batch on a shared counter and, when that batch
 * completes the expected count, fires the flag callback with true. If the batch that reaches the
 * count succeeded, the application instance's onProductsSaved hook runs first; if it failed, only
 * the callback fires.
 */
package app.shopify;

import app.analytics.FlagCallback;
import com.belrito.BelritoApplication;

import java.util.concurrent.atomic.AtomicInteger;

public final class PendingCountRunnable implements Runnable {
    public final AtomicInteger counter;
    public final boolean succeeded;
    public final int expected;
    public final FlagCallback callback;

    public PendingCountRunnable(AtomicInteger counter, boolean succeeded, int expected, FlagCallback callback)
    {
        this.counter = counter;
        this.succeeded = succeeded;
        this.expected = expected;
        this.callback = callback;
    }
    @Override
    public final void run()
    {
        AtomicInteger counter = this.counter;
        boolean succeeded = this.succeeded;
        int expected = this.expected;
        FlagCallback callback = this.callback;
        // the callback fires once, when the last expected batch has finished
        counter.getAndIncrement();
        // Only the last batch's own flag decides whether onProductsSaved runs. Example: expected 3
        // with succeed, fail, succeed gives counter 3 on the third with succeeded true, so the
        // hook and callback both run. With succeed, succeed, fail, only the callback runs.
        if (succeeded) {
            if (counter.get() == expected) {
                BelritoApplication.instance.onProductsSaved();
                callback.onFlag(true);
            }
        } else {
            if (counter.get() == expected) {
                // The callback gets true even though this batch failed, since it marks completion
                // rather than success.
                callback.onFlag(true);
            }
        }
        return;
    }
}
