// Stand-in for AndroidViewAnimations' Techniques: the fade and slide animations the app plays.
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public enum Techniques {
    /**
     * Only four of the library's techniques are defined.
     */
    FadeIn, FadeOut, SlideInUp, SlideOutDown;

    AnimatorSet animator(View view) {
        View parent = (View) view.getParent();
        float distance = parent != null ? parent.getHeight() - view.getTop() : view.getHeight();
        AnimatorSet set = new AnimatorSet();
        if (this == FadeIn || this == FadeOut) {
            set.playTogether(ObjectAnimator.ofFloat(view, "alpha", this == FadeIn ? 0 : 1, this == FadeIn ? 1 : 0));
        } else if (this == SlideInUp) {
            set.playTogether(ObjectAnimator.ofFloat(view, "translationY", distance, 0), ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        } else {
            set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, distance), ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        }
        return set;
    }
}
