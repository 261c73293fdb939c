package app.callbacks;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import animation.ViewAnimation;

public class ShowcaseAnimationListener implements ViewAnimation.Listener {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseAnimationListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ViewAnimation aVar) {
    }

    @Override
    public void onEnd(ViewAnimation aVar) {
        // Eight is View.GONE. The view is hidden and isAnimating cleared only on end, never on
        // cancel.
        this.activity.animatedView.setVisibility(8);
        this.activity.isAnimating = false;
    }

    @Override
    public void onStart(ViewAnimation aVar) {
    }
}
