/*
 * Runs an action picked by selector on a target with optional values. Only selector 5 acts, and it
 * shows an alert from a CommonReviewFragment target.
 */
package dispatch;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;

import app.analytics.AlertDialogHelper;

/**
 * Merged small actions; selector 5 shows the review step's shipping rate error.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object[] values;
    public final int selector;

    public DispatchRunnable(Object target, Object[] values, int selector) {
        this.target = target;
        this.values = values;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 5) {
            CommonReviewFragment fragment = (CommonReviewFragment) target;
            // The first value is used as the message only when it is a String; null, missing or
            // non-String values fall back to the generic error text.
            String message = values != null && values.length > 0 && values[0] instanceof String
                    ? (String) values[0] : fragment.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(fragment.getContext()).o(message, fragment.getString(R.string.button_title_ok), null, true);
        }
    }
}
