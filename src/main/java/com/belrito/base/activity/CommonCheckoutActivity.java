package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.analytics.CheckoutWebViewClient;

/** The checkout screen: the storefront's web checkout of the basket's checkout, watched until the order is placed. */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public ShopneyProgressBar progressBar;
    public View loadingView, progressLayout;
    public CheckoutWebViewClient checkoutClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("url") == null) {
            showSteps();
            return;
        }
        setContentView(R.layout.activity_common_checkout);
        webView = findViewById(R.id.checkoutWebView);
        progressBar = findViewById(R.id.checkoutProgressBar);
        loadingView = progressBar;
        progressLayout = progressBar;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        checkoutClient = new CheckoutWebViewClient(this, progressBar);
        webView.setWebViewClient(checkoutClient);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public com.belrito.base.fragment.CommonShippingFragment shippingFragment;

    /** The native checkout: the shipping step, then the review step. */
    public void showSteps() {
        setContentView(R.layout.activity_checkout_steps);
        shippingFragment = new com.belrito.base.fragment.CommonShippingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.checkoutStepContainer, shippingFragment).commit();
    }
}
