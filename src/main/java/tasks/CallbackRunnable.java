/*
 * Runnable dispatching on selector; selector 2 stores value as the review fragment's shipping
 * currency, and every other selector is a no-op.
 */
package tasks;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Merged small actions; selector 2 gives the review step the currency of its shipping rate.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int selector;

    public CallbackRunnable(Object target, Object value, int selector) {
        this.target = target;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void run() {
        // With selector 2 the target must be a CommonReviewFragment and value a String or null, or
        // a cast throws.
        if (selector == 2) {
            ((CommonReviewFragment) target).shippingCurrency = (String) value;
        }
    }
}
