package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides the navigation layout and clears its hiding flag when the slide-out ends. Start and cancel
 * events are ignored.
 */
public class WebViewLoadListener extends AnimatorListenerAdapter {
    public final CommonUrlFragment fragment;

    public WebViewLoadListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator view) {
    }

    @Override
    public void onAnimationEnd(Animator view) {
        fragment.navigationLayout.setVisibility(View.GONE);
        fragment.isNavigationHidden = false;
    }

    @Override
    public void onAnimationCancel(Animator view) {
    }
}
