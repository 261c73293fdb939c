package com.belrito.base.activity;

/** The web checkout screen (J29). */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public static final int INIT_MARKER = 0;
    public android.webkit.WebView webView;
}
