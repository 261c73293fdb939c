package com.belrito.base.fragment;

import android.webkit.WebView;

/** The web page screen (J41); its page view is shared by its share button. */
public class CommonUrlFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public WebView webView;
}
