// Stand-in for AndroidViewAnimations' YoYo: plays a technique on a view, ending it at once so the listeners run.
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        final Techniques technique;
        final List<Animator.AnimatorListener> listeners = new ArrayList<>();
        long duration = 1000;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * Returns nothing, unlike the library's playOn, which gives back a handle to stop the
         * animation.
         */
        public void playOn(View target) {
            AnimatorSet set = technique.animator(target);
            set.setDuration(duration);
            for (Animator.AnimatorListener listener : listeners) {
                set.addListener(listener);
            }
            set.start();
            set.end();
        }
    }
}
