/*
 * Reacts on the UI thread to a shipping result. On success it passes the preferences, the key
 * "email" and the entered email text to a helper, marks the fragment as waiting for a reload, and
 * reloads the checkout web view. On failure it shows an alert with an error message, an
 * upper-cased OK button and a DialogDismissListener.
 */
package app.actions;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import tasks.DialogDismissListener;
import resources.StringRes2;

public final class ShippingErrorTask implements Runnable {

    public final CommonShippingFragment.ShippingFragmentRef callbackTarget;
    public final boolean success;
    public final Object[] args;

    public ShippingErrorTask(CommonShippingFragment.ShippingFragmentRef callbackTarget, boolean success, Object[] objArr) {
        this.callbackTarget = callbackTarget;
        this.success = success;
        this.args = objArr;
    }

    @Override
    public final void run() {
        CommonShippingFragment.ShippingFragmentRef callbackTarget = this.callbackTarget;
        boolean success = this.success;
        Object[] args = this.args;
        if (success) {
            String value = String.valueOf(callbackTarget.fragment.checkoutEmailInput.getText());
            androidx.constraintlayout.core.state.k_2.a(BelritoApplication.instance.preferences, "email", value);
            CommonShippingFragment commonShippingFragment = callbackTarget.fragment;
            // The flag makes CheckoutUrlCallback show the loading view and schedule its follow-up
            // once the reloaded page reports back.
            commonShippingFragment.reloadRequested = true;
            commonShippingFragment.checkoutWebView.reload();
            return;
        }
        // The message is args[0] when args has at least one element, otherwise the generic error
        // string. args[0] must then be a String.
        new AlertDialogHelper(callbackTarget.fragment.getSafeContext()).showAlert((args == null || args.length <= 0) ? callbackTarget.fragment.getString(StringRes2.ann_error_has_occured) : (String) args[0], callbackTarget.fragment.getString(StringRes2.button_title_ok).toUpperCase(), new DialogDismissListener(callbackTarget, 4), false);
    }
}
