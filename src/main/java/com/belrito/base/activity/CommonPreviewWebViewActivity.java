/*
 * Displays a shop page from the "url" extra in a WebView built in code, with a progress bar
 * stacked over it in a FrameLayout. Page scripts can call onUrlChange through the "android"
 * bridge, which hides the bar. Link handling is left to PreviewWebViewClient.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.PreviewWebViewClient;

/** The preview app's web page: a page of the shop, whose product, order and discount links open in the app. */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public WebView webView;
    public ShopneyProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        progressBar = new ShopneyProgressBar(this);
        root.addView(webView);
        // Added after the WebView, so the bar draws on top of the page.
        root.addView(progressBar);
        setContentView(root);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as window.android; only methods annotated with
        // @JavascriptInterface can be reached.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** The page tells its address once loaded: the progress goes. */
    @JavascriptInterface
    public void onUrlChange(String url) {
        // JavaScript bridge calls arrive on a background thread, so the visibility change is
        // posted to the UI thread.
        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }
}
