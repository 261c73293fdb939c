/*
 * Shows one of two loyalty views: a fragment when the loyaltylion integration is active, otherwise
 * a JavaScript-enabled WebView loaded with generated HTML once initSmileLoyalty returns a customer
 * token.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.R;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import app.shopify.AppInitializer;
import app.shopify.ResultCallback;
import io.realm.Realm;

/** The loyalty programme's page: LoyaltyLion's when that integration is on, else Smile's with the customer's token. */
public class CommonLoyaltyActivity extends AppCompatActivity {
    public static int classInit;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_loyalty);
        findViewById(R.id.backBtn).setOnClickListener(new app.callbacks.ClickHandler(this, 0));
        if (FeatureFlags.isIntegrationActive("loyaltylion")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.loyaltyContainer, new LoyaltyLionFragment()).commit();
            // Returning here means no WebView is created on the fragment path, so webView stays
            // null.
            return;
        }
        webView = new WebView(this);
        // JavaScript must be on for the embedded widget script to run.
        webView.getSettings().setJavaScriptEnabled(true);
        ((android.view.ViewGroup) findViewById(R.id.loyaltyContainer)).addView(webView);
        AppInitializer.initSmileLoyalty(new ResultCallback() {
            @Override
            public void a(boolean success, Object... results) {
                // Loads only on success, through runOnUiThread because the WebView is driven from
                // the main thread. results[0] is the customer token, and the shop's domain is used
                // as the base URL so the page takes that origin. On failure the WebView stays
                // blank.
                if (success) runOnUiThread(() -> webView.loadDataWithBaseURL("https://" + BasketRepository.getShopConfig(Realm.getDefaultInstance()).getDomain(),
                    ShopUtils.buildHtml(CommonLoyaltyActivity.this, "<script src=\"https://js.smile.io/v1/smile-ui.js\"></script><smile-ui customer-token=\""
                            + results[0] + "\"></smile-ui>"), "text/html; charset=utf-8", "UTF-8", null));
            }
        });
    }
}
