/*
 * Handles back and confirm clicks for several screens, chosen by kind: scanner back, currency
 * confirm, order detail back, applying the rating filter, and dismissing an alert dialog. The
 * currency branch also switches the stored language code and returns the selected currency to the
 * caller. The rating branch replaces the filter values in the host filters activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import app.analytics.AlertDialogHelper;
import app.filters.FilterValue;
import app.models.FeatureFlags;
import e9.LanguageEntry;
import java.util.ArrayList;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CaptureActivityPortrait captureActivityPortrait = (CaptureActivityPortrait) this.target;
                int captureFlag = CaptureActivityPortrait.DEFAULT_FLAG;
                captureActivityPortrait.onBackPressed();
                return;
            case 1:
                CommonChooseCurrencyActivity commonChooseCurrencyActivity = (CommonChooseCurrencyActivity) this.target;
                RecyclerView recyclerView = commonChooseCurrencyActivity.currencyList;
                // The update path runs when the list or its adapter is missing, or when the
                // selected currency code differs from the app's current one. For example, current
                // "USD" with selected "EUR" updates, while selected "USD" just goes back.
                if (recyclerView == null || recyclerView.getAdapter() == null || !((ShopifyCurrencyAdapter) commonChooseCurrencyActivity.currencyList.getAdapter()).selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                    // get(2) needs at least three entries in FeatureFlags.getLanguages, or it
                    // throws IndexOutOfBoundsException.
                    String currencyCode = ((LanguageEntry) FeatureFlags.getLanguages().get(2)).getCode();
                    // Switches the stored language between English and the third listed language.
                    if (BelritoApplication.instance.preferences.getString("languageCode", "en").equals("en")) {
                        // commit writes synchronously, so the new value is stored before the
                        // screen closes.
                        BelritoApplication.instance.preferences.edit().putString("languageCode", currencyCode).commit();
                    } else {
                        BelritoApplication.instance.preferences.edit().putString("languageCode", "en").commit();
                    }
                    Intent intent = new Intent();
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        // The extra is added only when an adapter exists, so the result intent can
                        // lack currencyCode.
                        intent.putExtra("currencyCode", ((ShopifyCurrencyAdapter) recyclerView.getAdapter()).selectedCurrency);
                    }
                    // -1 is Activity.RESULT_OK; it is set before onBackPressed so that the caller
                    // receives it.
                    commonChooseCurrencyActivity.setResult(-1, intent);
                    commonChooseCurrencyActivity.onBackPressed();
                    return;
                }
                commonChooseCurrencyActivity.onBackPressed();
                return;
            case 2:
                CommonOrderDetailActivity commonOrderDetailActivity = (CommonOrderDetailActivity) this.target;
                int orderDetailFlag = CommonOrderDetailActivity.DEFAULT_FLAG;
                commonOrderDetailActivity.onBackPressed();
                return;
            case 3:
                FilterRatingTypeFragment filterRatingTypeFragment = (FilterRatingTypeFragment) this.target;
                int ratingFlag = FilterRatingTypeFragment.DEFAULT_FLAG;
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).clearFilter(filterRatingTypeFragment.filterKey);
                CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) filterRatingTypeFragment.getActivity();
                ArrayList<FilterValue> selectedValues = filterRatingTypeFragment.selectedValues;
                commonFiltersActivity.selectedFilters.addAll(selectedValues);
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).filtersChanged = true;
                filterRatingTypeFragment.getActivity().onBackPressed();
                return;
            default:
                ((AlertDialogHelper) this.target).builder.dialog.dismiss();
                return;
        }
    }
}
