/*
 * Changes the look of a review text field when its focus changes. Gaining focus sets the hint
 * colour and the container background. Losing focus resets only the background, to the divider
 * colour, so the hint keeps the colour set while focused.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;

import app.res.ColorResources;

public final class ReviewFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText editText;
    public final FrameLayout container;

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoEditText editText, FrameLayout container) {
        this.activity = activity;
        this.editText = editText;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // The fields are read into locals typed as LocalizationActivity and EditText; only members
        // of those types are used below.
        LocalizationActivity activity = this.activity;
        EditText editText = this.editText;
        FrameLayout container = this.container;
        if (focused) {
            editText.setHintTextColor(activity.getResources().getColor(ColorResources.color_34));
            container.setBackgroundColor(activity.getResources().getColor(ColorResources.color_59));
        } else {
            container.setBackgroundColor(activity.getResources().getColor(ColorResources.base_divider));
        }
    }
}
