/*
 * Shows a product's size chart in a web view that fills the screen, titled from the "title" extra.
 * The "url" extra's page is downloaded with Volley, through a HurlStack that passes every request
 * URL through ShopUtils.overrideHost. The HTML is then loaded with that URL as its base, so
 * relative links and assets resolve against the original page. A failed download closes the
 * screen. The web view client receives the activity, the loading dialog and the web view itself.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import app.analytics.ShopUtils;
import app.callbacks.SizeGuideWebViewClient;

/** The size guide screen: the size chart page of the product, fetched and shown in a web view whose shop links open the app's screens. */
public class SizeGuideActivity extends BelritoBaseActivity {
    public final ArrayList<String> loadedUrls = new ArrayList<>();
    public ObservableWebView webView;
    public AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ObservableWebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        loadingDialog = new AlertDialog.Builder(this).setMessage(R.string.loading_message).create();
        webView.setWebViewClient(new SizeGuideWebViewClient(this, loadingDialog, webView));
        String url = getIntent().getStringExtra("url");
        // Recorded before the request is queued, so the first entry is the page this screen was
        // opened with.
        loadedUrls.add(url);
        Volley.newRequestQueue(this, new HurlStack(ShopUtils::overrideHost)).add(new StringRequest(Request.Method.GET, url,
                html -> webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null), error -> finish()));
    }

    public BelritoBaseActivity getmContext() {
        return this;
    }
}
