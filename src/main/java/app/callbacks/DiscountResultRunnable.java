/*
 * Applies the result of a discount-code request to the basket screen and to the app-wide discount
 * state. On success the code joins appliedDiscountCodes; on failure it is removed and, unless the
 * code is on a stored ignore list, an invalid-discount alert shows the server's message. Both
 * paths re-enable the basket controls and refresh prices and discounts when the relevant layout is
 * non-null. Each path then either starts applying the first pending code or reloads a non-empty
 * basket.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import com.belrito.R;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashSet;
import java.util.Objects;

public final class DiscountResultRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String code;
    public final boolean refresh;
    public final Object[] errors;

    public DiscountResultRunnable(CommonBasketActivity activity, boolean success, String code, boolean refresh, Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.code = code;
        this.refresh = refresh;
        this.errors = errors;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean succeeded = this.success;
        String discountCode = this.code;
        boolean refreshed = this.refresh;
        Object[] results = this.errors;
        int initMarker = CommonBasketActivity.INIT_MARKER;
        Objects.requireNonNull(commonBasketActivity);
        boolean codesMatch = false;
        if (succeeded) {
            BelritoApplication.instance.appliedDiscountCodes.add(discountCode);
            FrameLayout frameLayout = commonBasketActivity.discountLayout;
            // When discountLayout is null, none of these controls are touched and prices and
            // discounts are not refreshed here.
            if (frameLayout != null) {
                frameLayout.setVisibility(8);
                commonBasketActivity.refreshPrices();
                commonBasketActivity.refreshDiscounts();
                commonBasketActivity.discountRemoveButton.setEnabled(true);
                commonBasketActivity.discountApplyButton.setEnabled(true);
                commonBasketActivity.progressLayout.setVisibility(8);
                commonBasketActivity.checkoutButton.setEnabled(true);
                commonBasketActivity.continueShoppingButton.setEnabled(true);
                commonBasketActivity.basketListView.setEnabled(true);
            }
            // A non-null pending set means another code is waiting, so its first element is
            // applied next instead of reloading the basket; the set must then hold at least one
            // code, because findFirst().get() throws on an empty one.
            if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                commonBasketActivity.applyDiscountCode((String) BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get(), refreshed);
            } else {
                app.storefront.CartModels.Checkout checkout = BelritoApplication.instance.checkout;
                // Missing checkout discount data or a null code set counts as a match, so the
                // applied codes are kept.
                if (checkout == null || checkout.getDiscountApplications() == null || BelritoApplication.instance.checkout.getDiscountApplications().getEdges() == null || BelritoApplication.instance.appliedDiscountCodes == null) {
                    codesMatch = true;
                } else {
                    // Count the discounts that were not applied automatically
                    int manualCount = 0;
                    for (app.storefront.CartModels.DiscountApplicationEdge discountApplication : BelritoApplication.instance.checkout.getDiscountApplications().getEdges()) {
                        if (!"AutomaticDiscountApplication".equals(discountApplication.getNode().getGraphQlTypeName())) {
                            manualCount++;
                        }
                    }
                    // Example: one AutomaticDiscountApplication edge and two edges of any other
                    // type give manualCount 2; with two applied codes they match, and with three
                    // the whole set is cleared below.
                    if (manualCount == BelritoApplication.instance.appliedDiscountCodes.size()) {
                        codesMatch = true;
                    }
                }
                if (!codesMatch) {
                    // On a mismatch the whole local set is emptied, not trimmed to the checkout's
                    // count.
                    BelritoApplication.instance.appliedDiscountCodes.clear();
                }
                if (!BelritoApplication.instance.isCartEmpty()) {
                    commonBasketActivity.loadBasket(BasketRepository.getBasketItems(), refreshed);
                }
            }
        } else {
            // results[0] is cast to String, so callers must pass a String message in the first
            // slot; an empty or null array falls back to the generic error string.
            String errorMessage = (results == null || results.length <= 0) ? commonBasketActivity.getString(R.string.ann_error_has_occured) : (String) results[0];
            BelritoApplication.instance.removeDiscountCode(discountCode, discountCode);
            commonBasketActivity.discountRemoveButton.setEnabled(true);
            commonBasketActivity.discountApplyButton.setEnabled(true);
            RelativeLayout relativeLayout = commonBasketActivity.progressLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(8);
                commonBasketActivity.checkoutButton.setEnabled(true);
                commonBasketActivity.continueShoppingButton.setEnabled(true);
                commonBasketActivity.basketListView.setEnabled(true);
                BelritoApplication belritoApplication = BelritoApplication.instance;
                Objects.requireNonNull(belritoApplication);
                // For a non-empty code the alert is skipped when its lower-cased form is in the
                // escapeDiscountFailCodes preference set, so a stored "welcome" silences a failed
                // "WELCOME". For an empty or null code, codesMatch is always false on this path,
                // so the alert always shows.
                if (!TextUtils.isEmpty(discountCode) ? !belritoApplication.preferences.getStringSet("escapeDiscountFailCodes", new HashSet()).contains(discountCode.toLowerCase()) : !codesMatch) {
                    new AlertDialogHelper(commonBasketActivity).showIconAlert(R.drawable.warning_icon, commonBasketActivity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), errorMessage, commonBasketActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                commonBasketActivity.refreshDiscounts();
                commonBasketActivity.refreshPrices();
            }
            // As on success, a waiting pending code takes precedence over reloading the basket.
            if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                commonBasketActivity.applyDiscountCode((String) BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get(), refreshed);
            } else if (!BelritoApplication.instance.isCartEmpty()) {
                commonBasketActivity.loadBasket(BasketRepository.getBasketItems(), refreshed);
            }
        }
    }
}
