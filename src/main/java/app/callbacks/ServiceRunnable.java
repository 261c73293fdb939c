/*
 * Joins two parallel groups of calls. Each answered call runs one of these, and the shared counter
 * decides when its side has received its last answer.
 */
package app.callbacks;

import app.analytics.BooleanCallback;
import app.service.CallCounter;
import app.service.ServiceCompleteCallback;

/** Counts one answered call; after the last, marks its side done and completes when the other side is done too. */
public final class ServiceRunnable implements Runnable {
    final CallCounter counter;
    final ServiceCompleteCallback own, other;
    final BooleanCallback callback;

    public ServiceRunnable(CallCounter counter, ServiceCompleteCallback own, ServiceCompleteCallback other, BooleanCallback callback) {
        this.counter = counter;
        this.own = own;
        this.other = other;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Returns until the count reaches zero. For example, starting at 3, the first two runs
        // leave 2 and 1, and the third reaches 0 and goes on.
        if (counter.count.decrementAndGet() > 0) return;
        own.done = true;
        // Only the side that finds the other already done reports completion with true.
        if (other.done) callback.onComplete(true);
    }
}
