/*
 * Handles one toolbar click whose action is chosen by branch, with the activity stored as target
 * and cast to the type that branch expects. Branch 0 opens the basket. Branch 1 saves language,
 * currency and store choices and returns them in the result Intent. Branch 2 finishes the
 * order-tracking screen and branch 3 drives the fullscreen video player. Any other value opens the
 * main drawer and tracks the menu screen.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonOrderTrackInfoActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.theme3.activity.Theme3MainActivity
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.analytics.ShopUtils
import app.models.FeatureFlags

class ToolbarClickListener3(
    activity: BelritoBaseActivity,
    val branch: Int
) : View.OnClickListener {

    /**
     * Because target is typed as Any, a branch that does not match the activity passed in makes
     * its cast throw ClassCastException.
     */
    val target: Any = activity

    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val activity = target as ChooseVariantActivity
                val basketClass = ShopUtils.getActivityClass("basket", false)
                activity.startActivity(Intent(activity, basketClass))
            }
            1 -> {
                val activity = target as CommonChooseLanguageAndCurrencyActivity
                // One Intent collects every changed extra; each later setResult passes the same
                // object, so the returned result holds all changes from this click, and setResult
                // is never called here when nothing changed.
                val intent = Intent()

                // Language codes compare case-insensitively, so going from "EN" to "en" is no
                // change.
                if (!FeatureFlags.getLanguageCode().lowercase().equals(activity.selectedLanguageCode.lowercase())) {
                    val tracker = EventTracker.getInstance()
                    val oldLang = FeatureFlags.getLanguageCode()
                    val newLang = activity.selectedLanguageCode
                    tracker.trackLanguageChanged(oldLang, newLang)

                    BelritoApplication.instance.prefs.edit().putString("languageCode", activity.selectedLanguageCode).commit()
                    intent.putExtra("languageCode", activity.selectedLanguageCode)
                    activity.setResult(Activity.RESULT_OK, intent)
                }

                if (ShopUtils.hasMultipleCurrencies()) {
                    // Changes are detected by currency code. When the language was left unchanged,
                    // the currency carries a language code and ShopUtils.hasSavedItems() is true,
                    // the currency's language overwrites the stored "languageCode".
                    if (!activity.selectedCurrency.code.equals(BelritoApplication.instance.getSelectedCurrency().code)) {
                        ShopUtils.saveCountryCurrency(activity.selectedCurrency)
                        if (activity.selectedCurrency != null && !TextUtils.isEmpty(activity.selectedCurrency.languageCode) && activity.currentLanguageCode.equals(activity.selectedLanguageCode) && ShopUtils.hasSavedItems()) {
                            BelritoApplication.instance.prefs.edit().putString("languageCode", activity.selectedCurrency.languageCode).commit()
                        }
                        intent.putExtra("currencyCode", activity.selectedCurrency)
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                } else if (FeatureFlags.isShopneyCurrencyEnabled() && !activity.selectedCurrencyCode.equals(FeatureFlags.getCurrencyCode())) {
                    BelritoApplication.instance.prefs.edit().putString("currencyCode", activity.selectedCurrencyCode).commit()
                    FeatureFlags.setCurrencyCode(activity.selectedCurrencyCode)
                    BelritoApplication.instance.prefs.edit().putBoolean("shopneyMCChanged", true).commit()
                    intent.putExtra("shopneyMCSelectedCurrencyCode", activity.selectedCurrencyCode)
                    activity.setResult(Activity.RESULT_OK, intent)
                }

                if (activity.selectedStore != null) {
                    // Because && short-circuits, the store is written only when it differs from
                    // the saved one, and the extra is added only if that commit succeeds.
                    if (!BelritoApplication.instance.prefs.getString("multiStoreSelectedStore", "").equals(activity.selectedStore) &&
                        BelritoApplication.instance.prefs.edit().putString("multiStoreSelectedStore", activity.selectedStore).commit()
                    ) {
                        intent.putExtra("multiStoreSelectedStore", activity.selectedStore)
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                }
                // The back press runs after all saving, whether or not anything changed.
                activity.onBackPressed()
            }
            2 -> {
                val activity = target as CommonOrderTrackInfoActivity
                activity.finish()
            }
            3 -> {
                val activity = target as VideoFullscreenActivity
                // Y(0) is called only when G() is at most S(); u(true) is called every time.
                if (activity.player().G() <= activity.player().S()) {
                    activity.player().Y(0)
                }
                activity.player().u(true)
            }
            else -> {
                val activity = target as Theme3MainActivity
                activity.drawerLayout.openDrawer(Gravity.START)
                AnalyticsTracker.getInstance().trackScreen(activity, AnalyticsTracker.Screen.MENU.toString())
            }
        }
    }
}
