/*
 * Recolours a review text label and tints its icon when focus changes. Gaining focus changes the
 * text colour and tints the icon with the divider colour. Losing focus restores only the text
 * colour, so the icon keeps its tint.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import app.analytics.ShopUtils;
import app.res.ColorResources;

public final class ReviewTextFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable icon;

    public ReviewTextFocusListener(CommonCreateReviewListActivity activity, BelritoTextView textView, Drawable icon) {
        this.activity = activity;
        this.textView = textView;
        this.icon = icon;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity activity = this.activity;
        BelritoTextView belritoTextView = this.textView;
        Drawable drawable = this.icon;
        if (hasFocus) {
            belritoTextView.setTextColor(activity.getResources().getColor(ColorResources.color_59));
            // Passes the activity, the icon, the divider colour and 1 to ShopUtils.tintDrawable,
            // then returns early so the unfocused colour below is not applied.
            ShopUtils.tintDrawable(activity, drawable, activity.getResources().getColor(ColorResources.base_divider), 1);
            return;
        }
        belritoTextView.setTextColor(activity.getResources().getColor(ColorResources.color_34));
    }
}
