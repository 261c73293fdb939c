package com.belrito.base.activity;

import android.view.View;

import app.models.CurrencyModel;

/** The language, currency and store chooser; the choices its save button (ToolbarClickListener3 mode 1) returns. */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    public String selectedLanguageCode;
    public String currentLanguageCode;
    public CurrencyModel selectedCurrency;
    public String selectedCurrencyCode;
    public String selectedStore;

    public void saveSelection() {
        new app.callbacks.ToolbarClickListener3(this, 1).onClick(new View(this));
    }
}
