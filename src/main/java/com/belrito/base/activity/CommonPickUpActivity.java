package com.belrito.base.activity;

import android.webkit.WebView;

/** Local pick-up step of the web checkout; the members its listeners use. */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;
}
