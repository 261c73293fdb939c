/*
 * Loads the customiser page for the intent's product and variant in a JavaScript-enabled web view
 * and exposes a CustomizationHandler to the page as "customizer". Single items come back through
 * the handler's addToCart. Several come back through addItemsToCart, which first enables each
 * distinct product and keeps the outstanding count in pendingUploads. The products are then
 * fetched from the storefront by global ID, through updateProduct or addToCart, and the failure
 * paths retry up to ATTEMPTS times before showing an alert.
 */
package com.belrito.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.CustomizeCallback;
import app.callbacks.CustomizeDismissCallback;
import app.callbacks.CustomizeRefreshCallback;
import app.callbacks.MultiRunnable;
import app.callbacks.ProductFetchRunnable;
import app.eventbridge.AddressCallback;
import app.graphql.CheckoutHelper;
import app.shopify.AppInitializer;
import io.realm.Realm;

/**
 * The product customiser screen: the customiser service's page for the chosen variant. The page hands the
 * customised item back through {@link CustomizationHandler}; it is enabled for the app, reloaded from the
 * storefront and put in the basket.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    /** The customised items' products still being enabled for the app. */
    public int pendingUploads;

    public static final int DEFAULT_FLAG = 0;
    public static final int INIT_MARKER = 0;
    /** The customiser service's page; the host-override setting points it elsewhere. */
    static final String CUSTOMIZER_URL = "https://portal.zakeke.com/customizer";
    /**
     * Total tries, counting the first. With attempt starting at 0 the calls are attempts 0, 1 and
     * 2; a failure at attempt 2 shows the alert because 2 + 1 is not below 3.
     */
    static final int ATTEMPTS = 3;
    public ProgressDialog progressDialog;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new CustomizationHandler(this), "customizer");
        setContentView(webView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_message));
        // The query carries the productId and chooseVariant extras and the stored shop domain
        // unencoded, so these values must already be URL-safe.
        webView.loadUrl(ShopUtils.overrideHost(CUSTOMIZER_URL + "?product=" + getIntent().getStringExtra("productId")
                + "&variant=" + getIntent().getStringExtra("chooseVariant")
                + "&shop=" + BasketRepository.getShopSettings(Realm.getDefaultInstance()).getDomain()));
    }

    /** The customised item's product, enabled for the app: loaded again from the storefront, then added. */
    public void updateProduct(long productId, long variantId, int attempt) {
        progressDialog.show();
        // The numeric ID is turned into the storefront's global product ID by prefixing it. The
        // attempt number travels with the callback so that a failure can continue the count.
        AppInitializer.fetchProductById(new CheckoutHelper("gid://shopify/Product/" + productId),
                new CustomizeRefreshCallback(this, variantId, productId, attempt));
    }

    /** The storefront did not give the customised item: tried again, then the error. */
    public void onAddToCartFailed(long productId, long variantId, int attempt) {
        // Example: a failure reported with attempt 1 retries as attempt 2; one reported with
        // attempt 2 goes to the alert.
        if (attempt + 1 < ATTEMPTS) {
            updateProduct(productId, variantId, attempt + 1);
        } else {
            showError();
        }
    }

    /** The customised items (several sizes of a design): their products are loaded from the storefront, then they are added. */
    public void addToCart(ArrayList items, int attempt) {
        ArrayList<CheckoutHelper> ids = new ArrayList<>();
        // Every item adds one ID, so two sizes of the same product ask for that product twice.
        // Each element must be a CustomizationItem or the cast throws.
        for (Object item : items) ids.add(new CheckoutHelper("gid://shopify/Product/" + ((CustomizationItem) item).productId));
        AppInitializer.fetchProductsByIds(new CustomizeDismissCallback(this, items, attempt), ids);
    }

    public void handleAddFailure(ArrayList items, int attempt) {
        if (attempt + 1 < ATTEMPTS) {
            // The dialog is shown again here because addToCart, unlike updateProduct, does not
            // show it itself.
            progressDialog.show();
            addToCart(items, attempt + 1);
        } else {
            showError();
        }
    }

    void showError() {
        new AlertDialogHelper(this).showAlert(getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok),
                new MultiRunnable(this, 0), false);
    }

    /** One customised item as the customiser hands it back: its product, variant and amount. */
    public static final class CustomizationItem {
        public final String productId, variantId;
        public final int quantity;

        public CustomizationItem(String productId, String variantId, int quantity) {
            this.productId = productId;
            this.variantId = variantId;
            this.quantity = quantity;
        }

        public static String getVariantId(CustomizationItem item) {
            return item.variantId;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /** What the customiser page calls (on the page's thread) when the customer adds the customised item. */
    public static final class CustomizationHandler {
        /**
         * Kept so that the bridge methods, which the WebView calls off the main thread, can post
         * their work to the screen.
         */
        public final CustomizeProductDetailActivity activity;

        public CustomizationHandler(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        /** One customised item: its product (created by the customiser) and variant. */
        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            // Both IDs must be numeric strings, or Long.parseLong throws NumberFormatException
            // before anything is posted. The fetch then starts on the UI thread through
            // ProductFetchRunnable.
            activity.runOnUiThread(new ProductFetchRunnable(this, Long.parseLong(productId), Long.parseLong(variantId)));
        }

        /** Several customised items, as [{productId, variantId, quantity}]: their products are enabled for the app, then they are added. */
        @JavascriptInterface
        public void addItemsToCart(String json) throws JSONException {
            // Malformed JSON, or an entry missing productId, variantId or quantity, throws
            // JSONException here, and no product is enabled.
            JSONArray list = new JSONArray(json);
            ArrayList<CustomizationItem> items = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                items.add(new CustomizationItem(o.getString("productId"), o.getString("variantId"), o.getInt("quantity")));
            }
            CustomizeCallback callback = new CustomizeCallback(this, items);
            // A LinkedHashSet keeps each product once, in the order first seen: items [A size S, A
            // size M, B] give {A, B} and therefore two enable calls.
            LinkedHashSet<String> products = new LinkedHashSet<>();
            for (CustomizationItem item : items) products.add(item.productId);
            activity.runOnUiThread(() -> {
                activity.progressDialog.show();
                // The counter is set to the number of distinct products before any enable call is
                // sent, so it already holds the full count (2 in the example above) when the first
                // request goes out.
                activity.pendingUploads = products.size();
                for (String product : products) {
                    // All calls share the one CustomizeCallback that holds every item, each
                    // wrapped in its own AddressCallback bound to the activity.
                    AppInitializer.enableZakekeProduct(product, new AddressCallback(activity, callback));
                }
            });
        }
    }
}
