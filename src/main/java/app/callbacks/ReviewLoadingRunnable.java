/*
 * Hides a loading indicator on the UI object it was given, and the mode sets the object's type: 0
 * means a review list activity, 3 a review fragment.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.fragment.CommonReviewFragment;

/** Loading actions by mode; 0 hides the review list's loading view, 3 the checkout review step's progress. */
public final class ReviewLoadingRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ReviewLoadingRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any other mode changes nothing. Each cast sits inside its own branch, so target only has
        // to match its mode.
        if (mode == 0) {
            ((CommonReviewListActivity) target).loadingView.setVisibility(View.GONE);
        } else if (mode == 3) {
            ((CommonReviewFragment) target).progressView.setVisibility(View.GONE);
        }
    }
}
