package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

/** The order tracking screen: the carrier's tracking page ("trackingUrl"); its toolbar back button is wired by its callers. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("trackingUrl"));
    }
}
