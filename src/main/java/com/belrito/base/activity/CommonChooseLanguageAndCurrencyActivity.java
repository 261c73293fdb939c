/*
 * Builds three single-choice lists from current settings: the shop's languages, the currencies
 * (only when several are on offer), and the stores. The store list starts empty and is filled by
 * an asynchronous fetch when multi-store is enabled. A section's title and list stay hidden while
 * it has no rows. Taps only record or forward a choice, and selectedLanguageCode, selectedCurrency
 * and selectedStore hold the current picks.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;
import app.callbacks.ActivityResultCallback2;
import app.callbacks.CurrencySelectionListener;
import app.callbacks.LanguageSelectionListener;
import app.callbacks.ViewClickListener;
import app.models.CurrencyModel;
import app.models.FeatureFlags;
import app.shopify.AppInitializer;
import e9.LanguageEntry;
import io.swagger.client.model.MultiStoreDto;

/**
 * The language, currency and store chooser (request 900): the shop's languages, the storefront currencies and the
 * backend's stores; its save button (ToolbarClickListener3 mode 1) returns the choices.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    public static int DEFAULT_FLAG;
    public String selectedLanguageCode;
    public String currentLanguageCode;
    public CurrencyModel selectedCurrency;
    public String selectedCurrencyCode;
    /**
     * Store token of the tapped store row; null until a store row is tapped.
     */
    public String selectedStore;
    public ListView languageList, currencyList, storeList;
    /**
     * Rows of the store list in adapter order, so a tapped position indexes straight into it;
     * showStores refills it.
     */
    public final List<MultiStoreDto> stores = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        languageList = findViewById(R.id.chooseLanguageList);
        currencyList = findViewById(R.id.chooseCurrencyList);
        storeList = findViewById(R.id.chooseStoreList);
        currentLanguageCode = FeatureFlags.getLanguageCode();
        selectedLanguageCode = currentLanguageCode;
        selectedCurrency = BelritoApplication.instance.getCurrency();
        selectedCurrencyCode = FeatureFlags.getCurrencyCode();

        List<LanguageEntry> languages = FeatureFlags.getLanguages();
        List<String> names = new ArrayList<>();
        for (LanguageEntry language : languages) {
            names.add(ShopUtils.capitalize(language.getName()));
            // Takes the list's own spelling of the current code so that indexOfLanguage's exact
            // equals still matches: a saved "EN" becomes "en" when the list holds "en".
            if (language.getCode().equalsIgnoreCase(currentLanguageCode)) selectedLanguageCode = language.getCode();
        }
        show(R.id.chooseLanguageTitle, languageList, names, indexOfLanguage(languages));
        languageList.setOnItemClickListener((parent, view, position, id) ->
                new CurrencySelectionListener(this).onLanguageSelected(languages.get(position).getCode()));

        // Without several currencies or the multi-currency flag this list is empty, and show then
        // hides its title and list.
        List<CurrencyModel> currencies = ShopUtils.hasMultipleCurrencies() || FeatureFlags.isMultiCurrencyEnabled() ? BelritoApplication.instance.currencies : new ArrayList<>();
        names = new ArrayList<>();
        int checked = -1;
        for (CurrencyModel currency : currencies) {
            // names.size() before the add is this row's index, so a match on the third currency
            // gives checked 2; with no saved currency nothing is checked.
            if (selectedCurrency != null && currency.code.equals(selectedCurrency.code)) checked = names.size();
            names.add(currency.name + " (" + currency.code + " " + currency.symbol + ")");
        }
        show(R.id.chooseCurrencyTitle, currencyList, names, checked);
        currencyList.setOnItemClickListener((parent, view, position, id) ->
                new LanguageSelectionListener(this).onCurrencySelected(currencies.get(position)));

        // Starts empty, so the store section stays hidden until showStores has rows.
        show(R.id.chooseStoreTitle, storeList, new ArrayList<>(), -1);
        storeList.setOnItemClickListener((parent, view, position, id) -> selectedStore = stores.get(position).getStoreToken());
        if (ShopUtils.isMultiStoreEnabled()) loadStores();

        findViewById(R.id.chooseSaveButton).setOnClickListener(new ViewClickListener(this, 0));
        findViewById(R.id.chooseBackButton).setOnClickListener(new app.callbacks.QuantityClickListener(this, 1));
    }

    /**
     * Returns the index of the first entry whose code exactly equals selectedLanguageCode, or -1,
     * which leaves no row checked.
     */
    private int indexOfLanguage(List<LanguageEntry> languages) {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equals(selectedLanguageCode)) return i;
        }
        return -1;
    }

    private void show(int titleId, ListView list, List<String> rows, int checked) {
        // An empty list hides both its title and the list, and any rows make both visible, so a
        // later refill can reveal a hidden section.
        int visibility = rows.isEmpty() ? View.GONE : View.VISIBLE;
        findViewById(titleId).setVisibility(visibility);
        list.setVisibility(visibility);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        // -1 means there was no saved match, so nothing is checked.
        if (checked >= 0) list.setItemChecked(checked, true);
    }

    /** The backend's stores (AppInitializer.fetchConfigList), a loading dialog shown meanwhile. */
    public void loadStores() {
        AlertDialog dialog = ShopUtils.createLoadingDialog(this);
        dialog.show();
        AppInitializer.fetchConfigList(new ActivityResultCallback2(this, dialog, 0));
    }

    /** The answered stores, the saved one checked; a failed request shows none. */
    public void showStores(Object[] results) {
        if (results.length == 0) return;
        // Clears first so a repeated load replaces rows instead of appending, which keeps stores
        // aligned with the positions the click listener reads.
        stores.clear();
        stores.addAll((List<MultiStoreDto>) results[0]);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (MultiStoreDto store : stores) {
            // The row whose token equals ShopUtils.o0() is checked; its index is taken before its
            // name is added.
            if (store.getStoreToken().equals(ShopUtils.o0())) checked = names.size();
            names.add(store.getName());
        }
        show(R.id.chooseStoreTitle, storeList, names, checked);
    }

    public void saveSelection() {
        // Runs ToolbarClickListener3 mode 1 directly, with a throwaway View, as if its button had
        // been clicked.
        new app.callbacks.ToolbarClickListener3(this, 1).onClick(new View(this));
    }
}
