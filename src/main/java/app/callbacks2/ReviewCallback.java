/*
 * Handles the result of a review vote request. On success it records the review id in the
 * adapter's static votedReviewIds and posts a DeferredActionRunnable with the adapter, featured
 * flag and review to the review list activity's UI thread. On failure it posts a different
 * runnable built from the adapter instead.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

import app.callbacks.DeferredActionRunnable;
import app.shopify.ResultCallback2;

public final class ReviewCallback implements ResultCallback2 {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean featured;

    public ReviewCallback(ReviewListAdapter adapter, ProductReview review, boolean featured) {
        this.adapter = adapter;
        this.review = review;
        this.featured = featured;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        ReviewListAdapter adapter = this.adapter;
        ProductReview review = this.review;
        boolean featured = this.featured;
        Objects.requireNonNull(adapter);
        if (success) {
            // The id is recorded before the UI post, so it is already stored when the posted
            // runnable runs.
            ReviewListAdapter.votedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.context).runOnUiThread(
                    new DeferredActionRunnable(adapter, featured, review, 1));
        } else {
            ((CommonReviewListActivity) adapter.context).runOnUiThread(
                    new androidx.core.widget.d_2(adapter, 4));
        }
    }
}
