/*
 * Runs with the activity and the outcome of recreating the checkout. On failure it records
 * "reCreateCheckout" as the last action and may show a warning built from the first result map. On
 * success it shows a dialog on the host activity, whose listener is a BasketCheckoutListener in
 * mode 0.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashMap;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;

import res.DrawableRes;
import res.StringRes;

/**
 * Handles the result of recreating the checkout in {@code CommonBasketActivity}: on success
 * it shows the checkout dialog, on failure it shows the returned error message, if any.
 */
public final class CheckoutResultRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] result;

    public CheckoutResultRunnable(CommonBasketActivity activity, boolean success, Object[] result) {
        this.activity = activity;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        CommonBasketActivity outer = activity;
        boolean s = success;
        Object[] r = result;
        if (!s) {
            // Recorded first, so the last action is set even when r is null or empty and no alert
            // follows.
            ShopUtils.setLastAction("reCreateCheckout");
            if (r != null && r.length > 0) {
                // r[0] must be a HashMap with a Boolean "error"; a missing key makes unboxing
                // throw. The warning shows only when error is false. For example, {"error": false,
                // "message": "X"} shows X, {"error": false} shows the generic error text, and
                // {"error": true} shows nothing.
                if (!(Boolean) ((HashMap) r[0]).get("error")) {
                    AlertDialogHelper helper = new AlertDialogHelper(outer);
                    helper.showIconAlert(
                            DrawableRes.warning_icon,
                            outer.getString(StringRes.alert_title_warning).toUpperCase(),
                            ((HashMap) r[0]).get("message") != null
                                    ? (String) ((HashMap) r[0]).get("message")
                                    : outer.getString(StringRes.ann_error_has_occured),
                            outer.getString(StringRes.button_title_ok).toUpperCase(),
                            null,
                            false);
                }
            }
        } else {
            // The dialog helper is built on getHostActivity(), not on the basket activity itself.
            new AlertDialogHelper(outer.getHostActivity()).showDialog(new BasketCheckoutListener(outer, 0));
        }
    }
}
