/*
 * Makes the address chooser's progress bar visible (0 is View.VISIBLE) when the animation starts;
 * the other animation callbacks keep the adapter's empty defaults.
 */
package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class ShowProgressCallback extends AnimatorListenerAdapter {
    public final CommonChooseAdressActivity activity;

    public ShowProgressCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator aVar) {
        this.activity.progressBar.setVisibility(0);
    }
}
