/*
 * Handles the result of creating a checkout on the basket screen. On success it first associates a
 * pending customer, retrying through CheckoutRetryRunnable. If no customer is pending, it applies
 * a stored discount code, restores an unfinished checkout, or posts a follow-up task to the UI
 * thread, and then refreshes the checkout views. On failure it clears checkout state, hides the
 * spinner and shows a warning holding the first error.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.res.StringRes2;
import app.shopify.ShopifyCheckoutApi;

import java.util.Objects;
import java.util.Set;

public final class BasketCreateCheckoutRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean reload;
    public final Object[] errors;

    public BasketCreateCheckoutRunnable(CommonBasketActivity activity, boolean success, boolean reload, Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.reload = reload;
        this.errors = errors;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        boolean reload = this.reload;
        Object[] errors = this.errors;
        Objects.requireNonNull(activity);
        if (success) {
            // This path returns before the views are refreshed. CheckoutRetryRunnable gets the
            // activity and the reload flag to continue from there.
            if (BelritoApplication.instance.customerAssociationPending) {
                ShopifyCheckoutApi.associateCustomer(new CheckoutRetryRunnable(activity, reload));
                return;
            } else {
                if (!BelritoApplication.instance.isDiscountApplied()) {
                    // Only one code is applied, the first that the set's stream yields, with true
                    // as the second argument.
                    Set<String> codes = BelritoApplication.instance.getDiscountCodes();
                    if (codes != null) {
                        activity.applyDiscountCode((String) codes.stream().findFirst().get(), true);
                    }
                } else if (!BelritoApplication.instance.isCheckoutCompleted() && BasketRepository.getCheckoutId() != null) {
                    activity.restoreCheckout(BasketRepository.getCheckoutId(), reload);
                } else {
                    activity.runOnUiThread(new androidx.core.widget.c_2(activity, 1));
                }
                activity.updateCheckoutViews();
            }
        } else {
            // The failure path passes the "createCheckout" tag to ShopUtils.clearCheckoutState
            // before hiding the spinner.
            ShopUtils.clearCheckoutState("createCheckout");
            activity.progressLayout.setVisibility(8);
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
            String upperCase = BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase();
            // Falls back to the generic error text when errors is null, empty, or has a null first
            // element; otherwise it uses the string form of element 0.
            String errorMsg = (errors == null || errors.length <= 0 || errors[0] == null) ? activity.getString(StringRes2.ann_error_has_occured)
                    : String.valueOf(errors[0]);
            String okButton = activity.getString(StringRes2.button_title_ok);
            alertDialogHelper.showAlert(upperCase, errorMsg, okButton, null, false);
        }
    }
}
