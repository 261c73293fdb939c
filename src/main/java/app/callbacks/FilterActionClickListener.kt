/*
 * Handles one click whose action is chosen by branch, with target cast to the type that branch
 * expects. Branch 0 opens the basket from a blog article and branch 1 stores the chosen store and
 * closes the store list. Branch 2 turns the price-range inputs of a FilterRangeTypeFragment into a
 * FilterValue and applies it to CommonFiltersActivity. Any other value dismisses a dialog and
 * schedules a follow-up task.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.BlogArticleDetailActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.fragment.filters.FilterRangeTypeFragment
import app.analytics.AlertDialogHelper
import app.analytics.ShopUtils
import app.filters.FilterValue
import app.models.FeatureFlags
import tasks.DelayedTask
import java.util.Locale

class FilterActionClickListener(
    val target: Any,
    val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val activity = target as BlogArticleDetailActivity
                val basketClass = ShopUtils.getActivityClass("basket", false)
                activity.startActivity(Intent(activity, basketClass))
            }
            1 -> {
                val activity = target as CommonMultiStoreListActivity
                // commit() writes synchronously and returns whether it succeeded; only then is
                // RESULT_OK set and the list finished, otherwise the screen stays open.
                if (BelritoApplication.instance.prefs.edit().putString("multiStoreSelectedStore", activity.selectedStore.id).commit()) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            2 -> {
                val fragment = target as FilterRangeTypeFragment
                val filterValue = FilterValue()
                filterValue.name = fragment.filter.values[0].name
                filterValue.key = fragment.filter.values[0].key
                // Empty inputs fall back to the fragment limits. Commas and minus signs become
                // dots, so "12,5" and "12-5" both parse as 12.5; of several separators only the
                // last is the decimal point, so "1,234.5" and "1.234,5" parse as 1234.5.
                var minValueString = if (!TextUtils.isEmpty(fragment.minInput.text)) fragment.minInput.text.toString().replace(",", ".") else fragment.minLimit.toString().replace(",", ".")
                minValueString = minValueString.replace("-", ".").replace(Regex("\\.(?=.*\\.)"), "")
                var maxValueString = if (!TextUtils.isEmpty(fragment.maxInput.text)) fragment.maxInput.text.toString().replace(",", ".") else fragment.maxLimit.toString().replace(",", ".")
                maxValueString = maxValueString.replace("-", ".").replace(Regex("\\.(?=.*\\.)"), "")

                // Formatting with the US locale keeps a dot separator, so min text "12,5" becomes
                // "12.5" and then "12.50".
                val value1 = String.format(Locale("en", "US"), "%.2f", minValueString.toFloat())
                val value2 = String.format(Locale("en", "US"), "%.2f", maxValueString.toFloat())

                if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) {
                    try {
                        // Both values are capped at maxLimit only: with maxLimit 200, an input of
                        // "250" is rewritten as "200.00" in its field.
                        if (value1.toFloat() > fragment.maxLimit) {
                            fragment.minInput.setText(String.format(Locale("en", "US"), "%.2f", fragment.maxLimit))
                        } else {
                            fragment.minInput.setText(value1)
                        }
                        if (value2.toFloat() > fragment.maxLimit) {
                            fragment.maxInput.setText(String.format(Locale("en", "US"), "%.2f", fragment.maxLimit))
                        } else {
                            fragment.maxInput.setText(value2)
                        }
                    } catch (e: Exception) {
                    }
                }

                // The fields are re-read after capping, so the stored range uses the rewritten
                // text.
                val fixedMinStr = if (!TextUtils.isEmpty(fragment.minInput.text)) String.format(Locale("en", "US"), "%.2f", fragment.minInput.text.toString().replace(",", ".").toFloat()) else value1
                val fixedMaxStr = if (!TextUtils.isEmpty(fragment.maxInput.text)) String.format(Locale("en", "US"), "%.2f", fragment.maxInput.text.toString().replace(",", ".").toFloat()) else value2

                // Example: fields "12.50" and "200.00" with currency symbol "$" give value
                // "12.50:200.00" and label "$12,50 - $200,00".
                filterValue.value = fixedMinStr.replace(",", ".") + ":" + fixedMaxStr.replace(",", ".")
                filterValue.label = BelritoApplication.instance.getSelectedCurrency().symbol + fixedMinStr.replace(".", ",") + " - " + BelritoApplication.instance.getSelectedCurrency().symbol + fixedMaxStr.replace(".", ",")

                (fragment.activity as CommonFiltersActivity).resetFilter(fragment.filter)
                if (FeatureFlags.isStorefrontFilterEnabled()) {
                    // Iterating over a copy lets matching "filter.v.price" entries be removed
                    // without a ConcurrentModificationException, so the price value added below
                    // replaces earlier ones.
                    for (f in (fragment.activity as CommonFiltersActivity).selectedFilters.toList()) {
                        if (f.key.equals("filter.v.price")) {
                            (fragment.activity as CommonFiltersActivity).selectedFilters.remove(f)
                        }
                    }
                }

                if (!FeatureFlags.isStorefrontFilterEnabled()) {
                    if (!TextUtils.isEmpty(fragment.minInput.text) && !TextUtils.isEmpty(fragment.maxInput.text)) {
                        // The value is added only when the rounded range differs from the
                        // defaults, where an untouched max rounds to maxLimit.toInt() + 1: with
                        // minLimit 0 and maxLimit 199.5, fields "0.00" and "199.50" round to 0 and
                        // 200 and add nothing.
                        if (Math.round(fragment.minInput.text.toString().toFloat()) != fragment.minLimit.toInt() || Math.round(fragment.maxInput.text.toString().toFloat()) != fragment.maxLimit.toInt() + 1) {
                            (fragment.activity as CommonFiltersActivity).selectedFilters.add(filterValue)
                        }
                    }
                } else {
                    (fragment.activity as CommonFiltersActivity).selectedFilters.add(filterValue)
                }
                (fragment.activity as CommonFiltersActivity).filtersChanged = true
                fragment.activity?.onBackPressed()
            }
            else -> {
                val dialogHelper = target as AlertDialogHelper
                dialogHelper.builder.dialog.dismiss()
                // The DelayedTask runs 500 ms after the dialog is dismissed, on the calling
                // thread's Looper.
                Handler().postDelayed(DelayedTask(dialogHelper, 4), 500)
            }
        }
    }
}
