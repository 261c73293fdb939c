/*
 * Opens reviews for the current product. With zero reviews in dataHolder it goes to the
 * create-review screen with only the product id. Otherwise it opens the review list with the
 * RatingSummary under "rating_summary" plus the product id. dataHolder must be set before any
 * click; RatingUpdateRunnable installs this listener only after it is set.
 */
package app.theme3.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class ReviewClickListener implements View.OnClickListener {
    public final Theme3ProductDetailActivity activity;

    public ReviewClickListener(Theme3ProductDetailActivity theme3ProductDetailActivity) {
        this.activity = theme3ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (0 == this.activity.dataHolder.reviewCount.longValue()) {
            Intent intent = new Intent(this.activity, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(this.activity, CommonReviewListActivity.class);
        intent2.putExtra("rating_summary", this.activity.dataHolder);
        intent2.putExtra("productId", this.activity.productId);
        this.activity.startActivity(intent2);
    }
}
