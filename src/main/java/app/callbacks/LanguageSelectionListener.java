package app.callbacks;

import app.model.ChooserListener;
import app.models.CurrencyModel;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

/**
 * Stores only the chosen currency (and its code, which the multi-currency save reads); language callbacks are
 * ignored here.
 */
public class LanguageSelectionListener implements ChooserListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageSelectionListener(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(CurrencyModel currency) {
        activity.selectedCurrency = currency;
        activity.selectedCurrencyCode = currency.code;
    }

    @Override
    public void onLanguageSelected(String language) {

    }
}
