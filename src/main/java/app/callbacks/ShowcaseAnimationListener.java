package app.callbacks;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class ShowcaseAnimationListener extends AnimatorListenerAdapter {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseAnimationListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator aVar) {
    }

    @Override
    public void onAnimationEnd(Animator aVar) {
        // Eight is View.GONE. The bottom bar is hidden and isHiding cleared only on end, never on
        // cancel.
        this.activity.bottomBar.setVisibility(8);
        this.activity.isHiding = false;
    }

    @Override
    public void onAnimationStart(Animator aVar) {
    }
}
