package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import app.transitions.Transition;

public class PageFragmentTransitionListener implements Transition.Listener {
    public final CommonPageFragment fragment;

    public PageFragmentTransitionListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    /**
     * Only the end of the transition clears the progress bar and the loading flag; a cancelled
     * transition leaves both unchanged.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loading = false;
    }
}
