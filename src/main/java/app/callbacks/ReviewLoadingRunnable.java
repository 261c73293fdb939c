package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

/** Review-list loading actions by mode; 0 hides the loading view. */
public final class ReviewLoadingRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final int mode;

    public ReviewLoadingRunnable(CommonReviewListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
