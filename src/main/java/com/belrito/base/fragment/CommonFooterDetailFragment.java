package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

import app.media.ScrollHandler;

/** A footer link's page ("url") in a web view that does not scroll back above minScrollY ("minScrollY", e.g. past the site's header). */
public class CommonFooterDetailFragment extends BaseFragment {
    public static int requestCode;
    public ObservableWebView webView;
    public int minScrollY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_footer_detail, container, false);
        webView = view.findViewById(R.id.footerWebView);
        minScrollY = getArguments().getInt("minScrollY");
        webView.setWebViewClient(new WebViewClient());
        webView.setOnScrollChangedCallback(new ScrollHandler(this));
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
