/*
 * Lists shipping rates for the current checkout in a layout built in code and applies the one
 * tapped. ShopifyCheckoutApi.fetchShopInfo reports the rates as its first result, and one row is
 * added per rate on the UI thread. A tap passes that rate's JSON to ShopifyCheckoutApi.fetchCart,
 * then the screen finishes with RESULT_OK or RESULT_CANCELED depending on the outcome.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;

/** The review step's shipping method: the storefront's rates for the checkout's address; the chosen one becomes its shipping line. */
public class CommonSelectShippingActivity extends BelritoBaseActivity {
    public LinearLayout ratesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView root = new ScrollView(this);
        ratesLayout = new LinearLayout(this);
        ratesLayout.setOrientation(LinearLayout.VERTICAL);
        ratesLayout.setPadding(32, 32, 32, 32);
        root.addView(ratesLayout);
        setContentView(root);
        ShopifyCheckoutApi.fetchShopInfo(this, (ok, r) -> runOnUiThread(() -> {
            // When the fetch fails, no rows are added and the screen stays empty.
            if (ok) for (CartModels.ShippingRate rate : (List<CartModels.ShippingRate>) r[0]) addRate(rate);
        }));
    }

    void addRate(CartModels.ShippingRate rate) {
        TextView row = new TextView(this);
        row.setPadding(0, 24, 0, 24);
        // Title, amount and currency joined by spaces, for example "Standard 5.00 USD".
        row.setText(rate.getTitle() + " " + rate.getPrice().getAmount() + " " + rate.getPrice().getCurrencyCode());
        CartModels.ShippingRates chosen = new CartModels.ShippingRates();
        // The chosen ShippingRates wraps the same json as this row's rate, so the request carries
        // the rate the user tapped.
        chosen.json = rate.json;
        row.setOnClickListener(v -> ShopifyCheckoutApi.fetchCart(chosen, (ok, r) -> runOnUiThread(() -> {
            setResult(ok ? RESULT_OK : RESULT_CANCELED);
            finish();
        })));
        ratesLayout.addView(row);
    }
}
