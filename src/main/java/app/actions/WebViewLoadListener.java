package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import app.web.CustomWebView;

/**
 * Hides the loading view and clears the loading flag when a page finishes. Start and error events
 * are ignored, so an error leaves the loader showing.
 */
public class WebViewLoadListener implements CustomWebView.PageListener {
    public final CommonUrlFragment fragment;

    public WebViewLoadListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(CustomWebView view) {
    }

    @Override
    public void onPageFinished(CustomWebView view) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onPageError(CustomWebView view) {
    }
}
