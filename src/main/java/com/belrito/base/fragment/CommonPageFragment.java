package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.R;

import app.callbacks.SearchRunnable;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;
import common.ContentPage;
import io.realm.Realm;

/** A PAGE/ABOUT menu screen: the storefront page's title and body, its web address in the web view. */
public class CommonPageFragment extends BaseFragment {
    public static int REQUEST_CODE, classInit;
    public ContentPage page;
    public WebView webView;
    TextView titleView, bodyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        titleView = view.findViewById(R.id.pageTitle);
        bodyView = view.findViewById(R.id.pageBody);
        webView = view.findViewById(R.id.pageWebView);
        String id = getArguments().getString("categoryId");
        ShopifyCheckoutApi.fetchPage(id, (success, results) -> {
            if (success) savePage(id, (CartModels.PageData) results[0]);
            getActivity().runOnUiThread(new SearchRunnable(this, id, 1));
        });
        return view;
    }

    void savePage(String id, CartModels.PageData data) {
        ContentPage stored = new ContentPage();
        stored.pageId = id;
        stored.title = data.getTitle();
        stored.content = data.getBody();
        stored.url = (String) data.get("onlineStoreUrl");
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(stored));
        getActivity().runOnUiThread(() -> {
            titleView.setText(stored.title);
            bodyView.setText(Html.fromHtml(stored.content == null ? "" : stored.content, Html.FROM_HTML_MODE_COMPACT));
        });
    }
}
