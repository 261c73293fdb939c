/*
 * A Runnable over a review-list activity. In mode 3 it appends the reviews from the first result
 * to the adapter's list and refreshes the whole list. Any other mode does nothing.
 */
package app.reviews;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

/** Review-list actions by mode; 3 adds a loaded page of reviews to the list. */
public final class ReviewAdapterRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final Object[] results;
    public final int mode;

    public ReviewAdapterRunnable(CommonReviewListActivity activity, Object[] results, int mode) {
        this.activity = activity;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            // Requires results[0] to be a ProductReviewResponseWrapper. Another type throws
            // ClassCastException, and an empty array throws an index error.
            activity.reviewAdapter.reviews.addAll(((ProductReviewResponseWrapper) results[0]).b());
            activity.reviewAdapter.notifyDataSetChanged();
        }
    }
}
