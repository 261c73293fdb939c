package com.belrito.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.ProductFetchRunnable;
import model.Product;

/** The product customiser screen (J21): enables the product for the customiser, then shows the customiser page in a web view. */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    /** The customised images still uploading. */
    public int pendingUploads;

    public static final int DEFAULT_FLAG = 0;

    public static final int INIT_MARKER = 0;
    public ProgressDialog progressDialog;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        progressDialog = new ProgressDialog(this);
        long productId = Long.parseLong(getIntent().getStringExtra("productId"));
        long variantId = Long.parseLong(getIntent().getStringExtra("chooseVariant"));
        new ProductFetchRunnable(new CustomizationHandler(this), productId, variantId).run();
    }

    /** The customiser page: the product's page on the shop's web site for the chosen variant. */
    void showCustomiser(long productId, long variantId) {
        Product product = BasketRepository.B(String.valueOf(productId));
        if (product == null || product.getOnlineStoreUrl() == null) {
            finish();
            return;
        }
        webView.loadUrl(product.getOnlineStoreUrl() + "?variant=" + variantId);
    }

    public static final class CustomizationHandler {
        public final CustomizeProductDetailActivity activity;

        public CustomizationHandler(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }
    }
}
