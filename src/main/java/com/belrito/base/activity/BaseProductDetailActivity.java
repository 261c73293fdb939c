package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;

import java.util.List;
import java.util.Locale;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.models.AppConfig;
import app.models.InstalmentConfig;
import io.realm.Realm;
import model.Product;
import org.greenrobot.eventbus.EventBus;

/** The product screen's common part: event registration, description, instalment line, media pager start. */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    public RequestQueue requestQueue;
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
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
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

    /** The page handle a product metafield names; products here carry no page metafields. */
    public String findPageHandle(Product product, String namespace, String key) {
        return "";
    }

    /** Shows the product description in the web view, added to the info tabs. */
    public void loadDescription(Product product, WebView webView, LinearLayout container) {
        if (TextUtils.isEmpty(product.getDescription())) return;
        webView.loadDataWithBaseURL(null, ShopUtils.buildHtml(this, product.getDescription()), "text/html", "utf-8", null);
        if (webView.getParent() == null) container.addView(webView);
    }

    /** The instalment line under the price: the app's instalment text and the amount of each instalment. */
    public void bindInstalment(ViewGroup layout, Object price, String currency, TextView title, ImageView image) {
        AppConfig config = BasketRepository.getAppConfig(Realm.getDefaultInstance());
        InstalmentConfig instalment = config == null ? null : config.instalment;
        if (instalment == null || !instalment.enabled || price == null || instalment.count == null || instalment.count < 1) {
            layout.setVisibility(View.GONE);
            return;
        }
        double each = ShopUtils.parseDoubleSafe(String.valueOf(price)) / instalment.count;
        title.setText(instalment.text + " (" + instalment.count + " x " + ShopUtils.formatPrice(String.format(Locale.US, "%.2f", each), currency) + ")");
        layout.setVisibility(View.VISIBLE);
    }

    public String joinValues(List<String> values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    /** Starts the media pager on the first media item. */
    public void initMediaPager(Product product, ViewPager pager) {
        pager.setCurrentItem(0);
    }

    /** Fetches the product's variants again and retries adding the variant (up to three attempts). */
    public void retryAddToBasket(String productId, String variantId, int attempt) {
        android.app.AlertDialog dialog = ShopUtils.createLoadingDialog(this);
        dialog.show();
        app.shopify.AppInitializer.fetchProductVariants(new app.graphql.CheckoutHelper(ShopUtils.encodeProductId(productId)),
                new app.analytics.j3_2(this, dialog, variantId, productId, attempt + 1));
    }
}
