package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class PageFragmentTransitionListener extends AnimatorListenerAdapter {
    public final CommonPageFragment fragment;

    public PageFragmentTransitionListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator transition) {
    }

    @Override
    public void onAnimationCancel(Animator transition) {
    }

    /**
     * Only the end of the transition hides the bottom bar and clears the hiding flag; a cancelled
     * transition leaves both unchanged.
     */
    @Override
    public void onAnimationEnd(Animator transition) {
        fragment.bottomBar.setVisibility(View.GONE);
        fragment.isHiding = false;
    }
}
