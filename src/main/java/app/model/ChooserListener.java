/*
 * Callback that a chooser row calls with either the picked currency model or the picked language
 * string.
 */
package app.model;

import app.models.CurrencyModel;

/** Told which language or currency a chooser row picked. */
public interface ChooserListener {
    void onCurrencySelected(CurrencyModel currency);

    void onLanguageSelected(String language);
}
