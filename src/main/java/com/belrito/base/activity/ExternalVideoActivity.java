/*
 * Opens the "url" extra in a bare full-screen web view with no client or settings changed, so
 * JavaScript stays off, as the WebView default has it.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

/** Plays an external (hosted) product video in a web view. */
public class ExternalVideoActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
