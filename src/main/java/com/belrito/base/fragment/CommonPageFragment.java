/*
 * Builds the page screen and asks ShopifyCheckoutApi.fetchPage for the page whose id arrives as
 * "categoryId", then fills the title and HTML body. The web view's scroll changes are reported to
 * MultiCallback2, and the back and browser buttons go to their own listeners. showBottomBar is how
 * the bar comes back after being hidden.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.callbacks.MultiCallback2;
import app.callbacks.NavigationClickListener;
import app.callbacks.SearchRunnable;
import app.shopify.ShopifyCheckoutApi;
import common.ContentPage;

/** A PAGE/ABOUT menu screen: the storefront page's title and body (stored, translated when on), its web address in the web view, whose bottom bar hides on scrolling down. */
public class CommonPageFragment extends BaseFragment {
    public static int REQUEST_CODE, classInit;
    public ContentPage page;
    public ObservableWebView webView;
    public View bottomBar;
    public boolean isHiding;
    /**
     * Duration, in milliseconds, of the bottom bar's slide animation.
     */
    public long animationDuration = 300;
    TextView titleView, bodyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        titleView = view.findViewById(R.id.pageTitle);
        bodyView = view.findViewById(R.id.pageBody);
        webView = view.findViewById(R.id.pageWebView);
        bottomBar = view.findViewById(R.id.pageNavigation);
        webView.setOnScrollChangedCallback(new MultiCallback2(this, 0));
        view.findViewById(R.id.pageBack).setOnClickListener(new NavigationClickListener(this, 3));
        view.findViewById(R.id.pageBrowser).setOnClickListener(new app.callbacks.ClickHandler(this, 3));
        // Arguments must be set; a fragment created without them fails here.
        String id = getArguments().getString("categoryId");
        ShopifyCheckoutApi.fetchPage(id, (success, results) -> {
            // The answer can arrive after the fragment is detached; nothing is touched then.
            if (getActivity() == null) return;
            if (success) showPage((ContentPage) results[0]);
            // SearchRunnable runs on the UI thread whether or not the page was found.
            getActivity().runOnUiThread(new SearchRunnable(this, id, 1));
        });
        return view;
    }

    void showPage(ContentPage stored) {
        titleView.setText(stored.title);
        // A null body is shown as empty text. Compact mode separates block elements with single
        // line breaks.
        bodyView.setText(Html.fromHtml(stored.content == null ? "" : stored.content, Html.FROM_HTML_MODE_COMPACT));
    }

    /** Slides the bottom bar back in. */
    public void showBottomBar() {
        // The bar is made visible first so the slide-in has something to draw.
        bottomBar.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(animationDuration).playOn(bottomBar);
    }
}
