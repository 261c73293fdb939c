/*
 * Lets a review-step callback be written as onReviewResult; the default onResult forwards the
 * success flag and the varargs array unchanged.
 */
package analytics;

import app.shopify.ResultCallback3;

/** The shipping-rate result of the review step: ResultCallback3's onResult under the name onReviewResult. */
public interface ReviewResponseCallback extends ResultCallback3 {
    void onReviewResult(boolean success, Object[] values);

    @Override
    default void onResult(boolean success, Object... values) {
        onReviewResult(success, values);
    }
}
