/*
 * Shared product-screen behaviour. It registers with the default EventBus for the activity's
 * lifetime. It fills the description web view, translated first, and appends the backend's rich
 * text. Taps on description links go either to another product or into the basket. The basket path
 * shows a loading dialog, fetches the product's variants and hands the result to
 * DialogActionRunnable on the UI thread, while retryAddToBasket carries an attempt count. The
 * instalment line is built from the stored app config.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.analytics.WeglotTranslator;
import app.callbacks.ProductLoadCallback;
import app.callbacks.WebViewLoader;
import app.shopify.AppInitializer;
import com.belrito.R;
import app.shopify.PdpRichTextApiCallback;
import app.shopify.ResultCallback;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import translation.JsonUpdate;
import app.models.AppConfig;
import app.models.InstalmentConfig;
import io.realm.Realm;
import model.Product;
import org.greenrobot.eventbus.EventBus;

/** The product screen's common part: event registration, description, instalment line, media pager start. */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    public RequestQueue requestQueue;
    /**
     * Bound to the main looper, so work posted through handler() runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /** Told whether something the screen waits for has loaded. */
    public interface LoadListener {
        void onLoaded(boolean loaded);
    }

    /** Told whether the size chart provider answered. */
    public interface KiwiCallback extends LoadListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded, because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no further event is delivered to this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Colours the toolbar with the theme. */
    public void initViews() {
        ShopUtils.setUpTheme(this);
    }

    public Context currentContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Handler handler() {
        return handler;
    }

    /** The page a product metafield refers to (its id), or "" when the product has none. */
    public String findPageHandle(Product product, String namespace, String key) {
        // "" covers both a product with no metafields and one without this key.
        if (TextUtils.isEmpty(product.metafields)) return "";
        // Keys take the form "namespace.key", so namespace "custom" and key "chart" look up
        // "custom.chart"; a JSON null also gives "".
        com.google.gson.JsonElement page = com.google.gson.JsonParser.parseString(product.metafields).getAsJsonObject().get(namespace + "." + key);
        return page == null || page.isJsonNull() ? "" : page.getAsString();
    }

    /**
     * Shows the product description in the web view, added to the info tabs (through the translation service
     * when one is on), and under it the product's rich text from the backend, if it has one.
     */
    public void loadDescription(Product product, WebView webView, LinearLayout container) {
        if (!TextUtils.isEmpty(product.getDescription())) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Add-to-basket links stay in the app: the link's "id" query parameter names
                    // the variant, and the product's own formatted id goes with it.
                    if (request.getUrl().toString().contains("/cart/add")) {
                        addToBasket(ShopUtils.formatId(product.getId()), request.getUrl().getQueryParameter("id"));
                        return true;
                    }
                    // Returning false lets the web view load any other link itself.
                    if (!ShopUtils.hasPathSegment(request.getUrl(), "products")) return false;
                    // The link's last path segment is used as the product handle.
                    openProduct(request.getUrl().getLastPathSegment(), request.getUrl());
                    return true;
                }
            });
            WebViewLoader loader = new WebViewLoader(webView, product.getDescription());
            // The description is sent to WeglotTranslator as a single JsonUpdate, and the
            // WebViewLoader built from this web view receives the result.
            ArrayList<JsonUpdate> texts = new ArrayList<>();
            JsonUpdate description = new JsonUpdate();
            description.value = product.getDescription();
            texts.add(description);
            WeglotTranslator.translate(texts, loader);
            // Added only when it has no parent yet, because a view that already has a parent can't
            // be added again; this also stops repeat calls from adding it twice.
            if (webView.getParent() == null) container.addView(webView);
        }
        String language = ShopUtils.getLanguageCode();
        // The rich-text request runs even when the description is empty, using the shared API
        // client with the current access token.
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        try {
            api.getPdpRichTextAsync(product.getId(), language, new PdpRichTextApiCallback(product.getId(), language, new ResultCallback() {
                @Override
                public void onResult(boolean success, Object... results) {
                    // On failure, nothing is added.
                    if (!success) return;
                    // Each success appends a new web view under the description, built from
                    // results[0] as HTML.
                    WebView richText = new WebView(BaseProductDetailActivity.this);
                    richText.loadDataWithBaseURL(null, ShopUtils.buildHtml(BaseProductDetailActivity.this, (String) results[0]), "text/html", "utf-8", null);
                    container.addView(richText);
                }
            }));
        } catch (ApiException e) {
            // Only an ApiException raised while starting the request is caught; in that case no
            // rich text is added.
            Log.w("ProductDetail", "rich text request refused", e);
        }
    }

    /** A product linked from the description: loaded by its handle while a dialog shows, then opened. */
    public void openProduct(String handle, Uri uri) {
        // Not cancellable, so the dialog stays until ProductLoadCallback, which receives it, deals
        // with it.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.loading_message).setCancelable(false).show();
        ProductLoadCallback callback = new ProductLoadCallback(this, dialog, handle, uri);
        AppInitializer.fetchProduct(handle, callback::onChanged);
    }

    /** The instalment line under the price: the app's instalment text and the amount of each instalment. */
    public void bindInstalment(ViewGroup layout, Object price, String currency, TextView title, ImageView image) {
        AppConfig config = BasketRepository.getAppConfig(Realm.getDefaultInstance());
        InstalmentConfig instalment = config == null ? null : config.instalment;
        // Hidden when the config, the instalment settings, the price or a count of at least 1 is
        // missing; that last check also keeps the division below away from zero.
        if (instalment == null || !instalment.enabled || price == null || instalment.count == null || instalment.count < 1) {
            layout.setVisibility(View.GONE);
            return;
        }
        // A price of 100 with a count of 4 gives 25.0 per instalment, formatted as "25.00".
        // Locale.US keeps the decimal point on any device locale, and the title reads the text
        // followed by " (4 x " and the formatted amount.
        double each = ShopUtils.parseDoubleSafe(String.valueOf(price)) / instalment.count;
        title.setText(instalment.text + " (" + instalment.count + " x " + ShopUtils.formatPrice(String.format(Locale.US, "%.2f", each), currency) + ")");
        layout.setVisibility(View.VISIBLE);
    }

    public String joinValues(List<String> values) {
        // null gives "", and ["a", "b"] gives "a,b".
        return values == null ? "" : TextUtils.join(",", values);
    }

    /** Starts the media pager on the first media item. */
    public void initMediaPager(Product product, ViewPager pager) {
        pager.setCurrentItem(0);
    }

    /** The description's add-to-basket link: the product's variants are fetched while a dialog shows, then one of the variant goes into the basket. */
    public void addToBasket(String productId, String variantId) {
        // The dialog is shown before the request starts and is passed to DialogActionRunnable with
        // the result.
        android.app.AlertDialog dialog = ShopUtils.createLoadingDialog(this);
        dialog.show();
        // The result is handled on the UI thread by DialogActionRunnable, together with the
        // dialog, the variant id, this activity and the product id.
        AppInitializer.fetchProductById(new app.graphql.CheckoutHelper(ShopUtils.encodeProductId(productId)),
                ok -> runOnUiThread(new app.callbacks.DialogActionRunnable(dialog, ok, variantId, this, productId, 0, 0)));
    }

    /** Fetches the product's variants again and retries adding the variant (up to three attempts). */
    public void retryAddToBasket(String productId, String variantId, int attempt) {
        android.app.AlertDialog dialog = ShopUtils.createLoadingDialog(this);
        dialog.show();
        // Passes attempt + 1 to j3_2, so each retry carries its own count: a retry called with
        // attempt 0 passes 1.
        app.shopify.AppInitializer.fetchProductById(new app.graphql.CheckoutHelper(ShopUtils.encodeProductId(productId)),
                new app.analytics.j3_2(this, dialog, variantId, productId, attempt + 1));
    }
}
