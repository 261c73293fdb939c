/*
 * Shows a product info tab. The title extra goes in the header, and the content extra is either
 * loaded as a URL when linkType is "url" or wrapped into an HTML page and loaded against the
 * shop's domain. Navigation inside the page goes through DetailTabUrlClient, which gets this
 * screen and the link type, while the page's script reaches addToCart through the "app" interface.
 * The other public methods open products, collections, login, registration, the variant chooser or
 * an outside app, and show loadingView while a lookup runs.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.Navigator;
import app.analytics.ShopUtils;
import app.callbacks.AddToBasketRunnable;
import app.callbacks.CategoryOpenRunnable;
import app.callbacks.DeferredActionRunnable;
import app.callbacks.DetailTabUrlClient;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;
import io.realm.Realm;
import model.Product;

/** A product info tab's page: its title and content in a web view whose shop links open the app's screens. */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public View loadingView;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        loadingView = findViewById(R.id.detailTabLoading);
        ((TextView) findViewById(R.id.detailTabTitle)).setText(getIntent().getStringExtra("title"));
        String linkType = getIntent().getStringExtra("linkType");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailTabUrlClient(this, linkType));
        // Only methods marked @JavascriptInterface are reachable from the page, so addToCart is
        // the only method of this class the script can call.
        webView.addJavascriptInterface(this, "app");
        ((FrameLayout) findViewById(R.id.detailTabWebContainer)).addView(webView);
        if ("url".equals(linkType)) {
            webView.loadUrl(getIntent().getStringExtra("content"));
        } else {
            // The base URL is https plus the stored shop domain, so relative links and resources
            // in the content resolve against the shop.
            webView.loadDataWithBaseURL("https://" + BasketRepository.getShopSettings(Realm.getDefaultInstance()).getDomain(), ShopUtils.buildHtmlPage(getIntent().getStringExtra("content")), "text/html", "utf-8", null);
        }
    }

    public View loadingView() {
        return loadingView;
    }

    public BelritoBaseActivity getmContext() {
        return this;
    }

    /** A linked product: loaded by its handle, then its screen opens. */
    public void openProduct(String handle) {
        loadingView.setVisibility(View.VISIBLE);
        // Whatever thread the fetch answers on, DeferredActionRunnable runs on the UI thread with
        // the ok flag and the handle.
        ShopifyCheckoutApi.fetchByHandle(handle, (ok, results) -> runOnUiThread(new DeferredActionRunnable(this, ok, handle, 0)));
    }

    /** Opens a collection linked from the description: it is loaded by its handle, then its list opens. */
    public void openCollection(String handle) {
        loadingView.setVisibility(View.VISIBLE);
        ShopifyCheckoutApi.fetchProductsByHandle(handle, ok -> runOnUiThread(new CategoryOpenRunnable(this, ok, handle)));
    }

    public void openLoginPage() {
        Navigator.openLogin(this);
    }

    public void registerPage() {
        Navigator.openRegister(this);
    }

    /** Any other link opens outside the app. */
    public void openLinks(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Opens a product linked from the description, if it is stored. */
    public void showProduct(Product product) {
        if (product == null) return;
        Intent intent = new Intent(this, ShopUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        // The detail screen receives a one-entry ID list, with position 0 pointing at that entry.
        intent.putExtra("productIdList", new String[]{product.getId()});
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    public android.content.Context getContext() {
        return this;
    }

    /** The page's add-to-basket (its script calls app.addToCart): the variant's stock is checked; one for sale goes into the basket, any other opens the chooser. */
    @JavascriptInterface
    public void addToCart(String variantId, String title, int index) {
        // Bridge calls arrive on a WebView background thread, so the loading view is shown through
        // runOnUiThread.
        runOnUiThread(() -> loadingView.setVisibility(View.VISIBLE));
        // The page's plain variant ID is converted to a global ID and sent as a one-element list.
        ShopifyCheckoutApi.fetchVariantsByIds(new ArrayList<>(Collections.singletonList(ShopUtils.toVariantGid(variantId))), (ok, results) -> {
            Object variant = ok ? ((List<?>) results[0]).get(0) : null;
            // The flag is true only when the fetch succeeded, the first result is a VariantNode
            // and its availableForSale is exactly TRUE. A null availability counts as not for
            // sale.
            runOnUiThread(new AddToBasketRunnable(this, variant instanceof CartModels.VariantNode
                    && Boolean.TRUE.equals(((CartModels.VariantNode) variant).getAvailableForSale()), variantId, title, index));
        });
    }

    /** Opens the variant chooser on the product of a variant the page offered (its title, the variant and its position). */
    public void openVariantChooser(String title, String handle, int index) {
        startActivity(new Intent(this, ChooseVariantActivity.class).putExtra("title", title).putExtra("handle", handle).putExtra("position", index));
    }
}
