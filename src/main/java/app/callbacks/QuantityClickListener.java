/*
 * Handles clicks chosen by kind: decrease the variant quantity, go back from the language and
 * currency screen, clear the vendor filter selections, or dismiss an alert dialog.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import app.analytics.AlertDialogHelper;

public final class QuantityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind 0 to 2 each select a named branch; any other value dismisses the helper's dialog.
     */
    public QuantityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) this.target;
                // The field must hold a whole number, or parseInt throws NumberFormatException.
                int quantity = Integer.parseInt(chooseVariantActivity.quantityText.getText().toString());
                // The quantity never goes below 1: "3" becomes "2", and "1" stays "1".
                if (quantity > 1) {
                    int decreased = quantity - 1;
                    quantity = decreased;
                }
                chooseVariantActivity.quantityText.setText(String.valueOf(quantity));
                return;
            case 1:
                CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                int languageFlag = CommonChooseLanguageAndCurrencyActivity.DEFAULT_FLAG;
                commonChooseLanguageAndCurrencyActivity.onBackPressed();
                return;
            case 2:
                FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) this.target;
                // The selections are cleared and then the adapter is notified, so that every row
                // redraws unselected.
                filterVendorTypeFragment.selectedVendors.clear();
                filterVendorTypeFragment.vendorList.getAdapter().notifyDataSetChanged();
                return;
            default:
                ((AlertDialogHelper) this.target).builder.dialog.dismiss();
                return;
        }
    }
}
