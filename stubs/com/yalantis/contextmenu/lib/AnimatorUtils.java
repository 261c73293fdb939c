// Stand-in for Yalantis Context-Menu's AnimatorUtils: the row close animations, on nineoldandroids.
package com.yalantis.contextmenu.lib;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorUtils {
    public static ObjectAnimator rotationCloseVertical(View view) {
        return ObjectAnimator.ofFloat(view, "rotationX", 0f, -90f);
    }

    public static AnimatorSet fadeOutSet(View view, float translationX) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), ObjectAnimator.ofFloat(view, "translationX", 0f, translationX));
        return set;
    }
}
