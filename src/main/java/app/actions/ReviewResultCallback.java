/*
 * Routes a review-screen result to the UI thread. Success posts a UiRunnable and failure posts a
 * CategoryProductsTask, both built with the fragment, the result values and mode 2.
 */
package app.actions;

import com.belrito.base.fragment.CommonReviewFragment;

import app.ui.UiRunnable;
import app.shopify.ResultCallback3;
import app.tasks.CategoryProductsTask;

public final class
ReviewResultCallback implements ResultCallback3 {

    public final CommonReviewFragment fragment;

    public
    ReviewResultCallback(CommonReviewFragment commonReviewFragment) {
        this.fragment =commonReviewFragment;
    }

    @Override
    public final void onResult(boolean z10, Object[] objArr) {
        CommonReviewFragment commonReviewFragment = this.fragment;
        // Both branches do nothing when the fragment has no activity, so results that arrive after
        // it is detached are dropped.
        if (z10) {
            if (commonReviewFragment.getActivity() != null) {
                commonReviewFragment.getActivity().runOnUiThread(new UiRunnable(commonReviewFragment, objArr, 2));
            }
        } else if (commonReviewFragment.getActivity() != null) {
            commonReviewFragment.getActivity().runOnUiThread(new CategoryProductsTask(commonReviewFragment, objArr, 2));
        }
    }

}
