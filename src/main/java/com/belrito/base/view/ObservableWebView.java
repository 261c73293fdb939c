package com.belrito.base.view;

import android.content.Context;
import android.webkit.WebView;

/** The app's web view of its content pages. */
public class ObservableWebView extends WebView {
    public ObservableWebView(Context context) {
        super(context);
    }
}
