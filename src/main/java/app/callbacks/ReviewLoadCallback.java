/*
 * Handles one loaded page of reviews. It always posts ReviewLoadingRunnable with 0 to the UI
 * thread, even on failure. On success it advances the page counter, stores the total count, and
 * posts the adapter update. It then requests another page while fewer reviews have arrived than
 * the capped remaining count.
 */
package app.callbacks;

import com.belrito.base.activity.CommonReviewListActivity;

import app.reviews.ReviewAdapterRunnable;
import app.shopify.ResultCallback2;

import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Objects;

public final class ReviewLoadCallback implements ResultCallback2 {
    public final CommonReviewListActivity activity;
    public final int offset;

    public ReviewLoadCallback(CommonReviewListActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onLoaded(boolean success, Object[] response) {
        CommonReviewListActivity activity = this.activity;
        int offset = this.offset;
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new ReviewLoadingRunnable(activity, 0));
        if (success) {
            // The page counter is incremented before any follow-up request, so loadReviews below
            // asks for the next page.
            activity.currentPage++;
            ProductReviewResponseWrapper wrapper = (ProductReviewResponseWrapper) response[0];
            activity.totalReviewCount = wrapper.a();
            activity.runOnUiThread(new ReviewAdapterRunnable(activity, response, 3));
            // Worked example: with a total of 25 and a reviewOffset of 0, remaining is 25, so the
            // limit is 10. A page of 4 with offset 0 gives a count of 4, and since 10 > 4,
            // loadReviews(currentPage, 4) runs again.
            int count = wrapper.b().size() + offset;
            long remaining = activity.totalReviewCount - activity.reviewOffset;
            // at most 10 reviews are requested per page
            if ((remaining > 9 ? 10 : activity.totalReviewCount - activity.reviewOffset) > count) {
                activity.loadReviews(activity.currentPage, count);
            }
        }
    }
}
