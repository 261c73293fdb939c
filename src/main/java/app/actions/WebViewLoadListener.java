package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides the loading view and clears the loading flag when a page finishes. Start and error events
 * are ignored, so an error leaves the loader showing.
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
        fragment.loadingView.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onAnimationCancel(Animator view) {
    }
}
