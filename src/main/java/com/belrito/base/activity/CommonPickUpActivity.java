/*
 * Hosts a web checkout page from the "url" extra in a WebView with JavaScript enabled. It adds two
 * native buttons: one for in-store pick-up and one to ship instead. Page events go to a
 * PickUpWebViewClient that holds this activity.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.R;

import app.callbacks.ActionClickListener2;
import app.callbacks.PickUpSeekClickListener;
import app.callbacks.PickUpWebViewClient;

/** The web checkout's delivery page: pick up at the chosen location, or ship to an address instead. */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pick_up);
        webView = findViewById(R.id.pickUpWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that it also sees the first page load.
        webView.setWebViewClient(new PickUpWebViewClient(this));
        findViewById(R.id.pickUpInStore).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.pickUpShipInstead).setOnClickListener(new PickUpSeekClickListener(this, 0));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
