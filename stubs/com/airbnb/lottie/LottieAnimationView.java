// Stand-in for Lottie's LottieAnimationView: keeps the asset name; playing ends at once and calls the listeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    String animationName;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /**
     * Ends within this call, so the listeners run at once; Lottie plays over time.
     */
    public void playAnimation() {
        animator.start();
        animator.end();
    }
}
