/*
 * Lists the storefront currencies with the current one passed in as the starting choice. The save
 * button stores a different choice through ShopUtils, returns it to the caller as "currencyCode"
 * with RESULT_OK, and then closes the screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;

import app.analytics.ShopUtils;

/** The tab-bar theme's currency chooser (request 900): the storefront currencies; save returns a new one as currencyCode. */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
    public RecyclerView currencyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        currencyList = findViewById(R.id.currencyList);
        currencyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the application's currency list and current currency. Its
        // selectedCurrency is what the save button reads.
        currencyList.setAdapter(new ShopifyCurrencyAdapter(BelritoApplication.instance.currencies, BelritoApplication.instance.getCurrency()));
        findViewById(R.id.currencySaveButton).setOnClickListener(v -> {
            ShopifyCurrencyAdapter adapter = (ShopifyCurrencyAdapter) currencyList.getAdapter();
            // Nothing is saved or returned when no currency is picked or the pick has the current
            // code. The screen then closes without setting a result, so the caller sees Android's
            // default canceled result.
            if (adapter.selectedCurrency != null && !adapter.selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                ShopUtils.saveCountryCurrency(adapter.selectedCurrency);
                setResult(RESULT_OK, new Intent().putExtra("currencyCode", adapter.selectedCurrency));
            }
            // Closing goes through onBackPressed whether or not anything was saved.
            onBackPressed();
        });
    }
}
