/*
 * Opens the checkout page from the "url" extra in a web view with JavaScript and DOM storage on,
 * and wires the back, forward, browser and done buttons to listeners bound to this screen. A
 * CartWebViewClient receives the progress bar, the back and forward images and the menu view, so
 * page loads drive those controls while the checkout runs.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.analytics.CartWebViewClient;
import app.callbacks.CheckoutClickListener;
import app.callbacks.ReviewClickListener;
import app.callbacks.ToolbarClickListener2;
import app.callbacks.WebCheckoutForwardClickListener;

/** The web checkout: the storefront's checkout pages of the basket's checkout, watched until the order is placed. */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public static final int INIT_MARKER = 0;
    public WebView webView;
    public ShopneyProgressBar progressBar;
    public CartWebViewClient checkoutClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.checkoutWebView);
        progressBar = findViewById(R.id.checkoutProgressBar);
        findViewById(R.id.webCheckoutBack).setOnClickListener(new ReviewClickListener(this, 3));
        findViewById(R.id.webCheckoutForward).setOnClickListener(new WebCheckoutForwardClickListener(this));
        findViewById(R.id.webCheckoutBrowser).setOnClickListener(new ToolbarClickListener2(this, 1));
        findViewById(R.id.webCheckoutDone).setOnClickListener(new CheckoutClickListener(this, 2));
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage gives the checkout pages localStorage and sessionStorage, which the WebView
        // leaves off by default.
        webView.getSettings().setDomStorageEnabled(true);
        // The back and forward views are cast to ImageView, so the layout must declare them as
        // images or this line throws.
        checkoutClient = new CartWebViewClient(this, progressBar, (ImageView) findViewById(R.id.webCheckoutBack),
                (ImageView) findViewById(R.id.webCheckoutForward), findViewById(R.id.webCheckoutMenu));
        webView.setWebViewClient(checkoutClient);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
