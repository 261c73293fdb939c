/*
 * Runnable dispatching on selector; only selector 1 does anything, hiding the basket screen's
 * progress layout, and every other value does nothing.
 */
package tasks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Merged small actions; selector 1 hides the basket's progress once a discount request is answered.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int selector;

    public ActivityTask(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        // With selector 1 the target must be a CommonBasketActivity, or the cast throws.
        if (selector == 1) {
            ((CommonBasketActivity) target).progressLayout.setVisibility(View.GONE);
        }
    }
}
