/*
 * Links the quick add-to-cart bottom sheet to an animation: the add button is disabled while the
 * animation runs, and at its end the button is enabled again, the progress view is hidden and the
 * sheet is dismissed.
 */
package app.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class CartSheetAnimatorListener extends AnimatorListenerAdapter {
    public final QuickAddToCartBottomSheetFragment fragment;

    public CartSheetAnimatorListener(QuickAddToCartBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any exception from these view updates or from the dismiss is swallowed, so the end
        // callback never throws.
        try {
            fragment.addToCartButton.setEnabled(true);
            fragment.progressView.setVisibility(View.GONE);
            fragment.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.addToCartButton.setEnabled(false);
    }
}
