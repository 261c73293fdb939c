package com.belrito.base.fragment.loyalty;

import android.webkit.WebView;

import com.belrito.base.fragment.BaseFragment;

/**
 * LoyaltyLion page; the members start-up's callbacks use.
 */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;
}
