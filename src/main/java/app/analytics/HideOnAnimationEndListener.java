/*
 * Hides a Lottie animation view (View.GONE) when its animation ends. The start callback only
 * delegates to the adapter, and the listener holds just the view it hides.
 */
package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;

    public HideOnAnimationEndListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.animationView.setVisibility(8);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

}
