/*
 * Chooser listener that stores only the selected language code on the language/currency activity;
 * currency selections are ignored.
 */
package app.callbacks;

import app.model.ChooserListener;
import app.models.CurrencyModel;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

public class CurrencySelectionListener implements ChooserListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public CurrencySelectionListener(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(CurrencyModel currency) {

    }

    @Override
    public void onLanguageSelected(String language) {
        // Overwrites any earlier choice; a null value is stored as is.
        activity.selectedLanguageCode = language;
    }
}
