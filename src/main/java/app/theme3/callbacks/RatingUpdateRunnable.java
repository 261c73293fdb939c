/*
 * Shows the rating row from the activity's dataHolder. It makes the container visible (0 is
 * View.VISIBLE), shows the review count in parentheses, sets the stars, and makes the row open
 * reviews through ReviewClickListener. It must run on the UI thread after dataHolder is set, as
 * ProductLoadCallback arranges.
 */
package app.theme3.callbacks;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingUpdateRunnable implements Runnable {
    public final Theme3ProductDetailActivity activity;
    public final LinearLayout container;
    public final TextView ratingText;
    public final MaterialRatingBar ratingBar;

    @Override
    public final void run() {
        Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
        LinearLayout linearLayout = this.container;
        TextView textView = this.ratingText;
        RatingBar ratingBar = this.ratingBar;
        int unset = Theme3ProductDetailActivity.unsetValue;
        linearLayout.setVisibility(0);
        // A reviewCount of 12 is displayed as "(12)".
        textView.setText("(" + theme3ProductDetailActivity.dataHolder.reviewCount + ")");
        ratingBar.setRating(theme3ProductDetailActivity.dataHolder.rating);
        linearLayout.setOnClickListener(new ReviewClickListener(theme3ProductDetailActivity));
    }

    public RatingUpdateRunnable(Theme3ProductDetailActivity theme3ProductDetailActivity, LinearLayout linearLayout, TextView textView, MaterialRatingBar materialRatingBar) {
        this.activity = theme3ProductDetailActivity;
        this.container = linearLayout;
        this.ratingText = textView;
        this.ratingBar = materialRatingBar;
    }
}
