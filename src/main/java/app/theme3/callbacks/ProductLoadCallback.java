/*
 * On a successful rating-summary result, stores results[0] in the activity's dataHolder and posts
 * a RatingUpdateRunnable to the UI thread to show it. On failure nothing happens, and the rating
 * row keeps its current state.
 */
package app.theme3.callbacks;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import models.RatingSummary;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import app.shopify.ResultCallback2;

public final class ProductLoadCallback implements ResultCallback2 {
    public final Theme3ProductDetailActivity activity;
    public final LinearLayout container;
    public final TextView ratingText;
    public final MaterialRatingBar ratingBar;

    @Override
    public final void onResult(boolean success, Object[] results) {
        Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
        LinearLayout linearLayout = this.container;
        TextView textView = this.ratingText;
        MaterialRatingBar materialRatingBar = this.ratingBar;
        int unset = Theme3ProductDetailActivity.unsetValue;
        if (success) {
            // dataHolder is written on the callback's thread before the post, and
            // RatingUpdateRunnable and ReviewClickListener read it later. results[0] must be a
            // RatingSummary, or the cast throws ClassCastException.
            theme3ProductDetailActivity.dataHolder = (RatingSummary) results[0];
            theme3ProductDetailActivity.runOnUiThread(new RatingUpdateRunnable(theme3ProductDetailActivity, linearLayout, textView, materialRatingBar));
        }
    }

    public ProductLoadCallback(Theme3ProductDetailActivity theme3ProductDetailActivity, LinearLayout linearLayout, TextView textView, MaterialRatingBar materialRatingBar) {
        this.activity = theme3ProductDetailActivity;
        this.container = linearLayout;
        this.ratingText = textView;
        this.ratingBar = materialRatingBar;
    }
}
