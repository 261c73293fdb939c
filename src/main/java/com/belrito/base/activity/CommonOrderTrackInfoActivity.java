/*
 * Shows a shipment's tracking page from the "trackingUrl" extra in an embedded WebView, with the
 * back button handled by a ToolbarClickListener3 bound to this activity.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import app.callbacks.ToolbarClickListener3;

/** The order tracking screen: a toolbar whose back button closes it, and the carrier's tracking page ("trackingUrl"). */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_track_info);
        findViewById(R.id.trackBackButton).setOnClickListener(new ToolbarClickListener3(this, 2));
        webView = findViewById(R.id.trackWebView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("trackingUrl"));
    }
}
