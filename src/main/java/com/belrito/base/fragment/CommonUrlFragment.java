/*
 * Loads the "url" argument into a web view with JavaScript and DOM storage turned on, and hands
 * this fragment to the helpers for the back button, the scroll callback and the chrome client.
 * File chooser requests come back through onActivityResult, which answers the waiting callback
 * once and then clears it. showNavigationLayout slides the bar back in over animationDuration
 * milliseconds.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belrito.R;

import app.actions.DispatchClickListener;
import app.actions.FullscreenToggleListener;
import app.analytics.WebPermissionHandler;
import app.media.CallbackAdapter;
import com.belrito.base.view.ObservableWebView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/** A URL menu screen: the address in a web view that may ask for the camera or microphone and upload files; its navigation bar hides on scrolling down. */
public class CommonUrlFragment extends BaseFragment {
    public static int DEFAULT_FLAG;
    public ObservableWebView webView;
    public View navigationLayout;
    public boolean isNavigationHidden;
    /**
     * Milliseconds, used by the slide-in animation.
     */
    public long animationDuration = 300;
    public WebPermissionHandler chromeClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webView = view.findViewById(R.id.urlWebView);
        navigationLayout = view.findViewById(R.id.urlNavigation);
        webView.setOnScrollChangedCallback(new CallbackAdapter(this));
        view.findViewById(R.id.urlBack).setOnClickListener(new DispatchClickListener(this, 0));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        chromeClient = new WebPermissionHandler(this, new FullscreenToggleListener(this));
        webView.setWebChromeClient(chromeClient);
        // A plain WebViewClient keeps followed links loading inside this web view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }

    /** Slides the navigation bar back in. */
    public void showNavigationLayout() {
        // Made visible before the animation plays so that the slide can be seen.
        navigationLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(animationDuration).playOn(navigationLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 100 are handled, and only while a chooser callback is
        // waiting; all other results are ignored.
        if (requestCode == 100 && chromeClient.filePathCallback != null) {
            // A cancelled pick or a result without data gives null; for example, RESULT_CANCELED
            // always yields null here.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            // Null tells the web view the chooser was dismissed; a picked file is passed as a
            // one-element array.
            chromeClient.filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Cleared so that the same callback is never answered twice and a later pick finds no
            // stale one.
            chromeClient.filePathCallback = null;
        }
    }
}
