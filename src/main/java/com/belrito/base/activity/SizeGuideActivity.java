package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;

/** The size guide screen: the size chart page of the product, fetched and shown in a web view. */
public class SizeGuideActivity extends BelritoBaseActivity {
    public final List<String> loadedUrls = new ArrayList<>();
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        loadedUrls.add(url);
        Volley.newRequestQueue(this, new HurlStack(ShopUtils::overrideHost)).add(new StringRequest(Request.Method.GET, url,
                html -> webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null), error -> finish()));
    }

    public Context getmContext() {
        return this;
    }
}
