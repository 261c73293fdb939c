/*
 * Starts checkout from the basket. When the cart flag is false, checkout begins at once with the
 * web-checkout flag. When it is true, a confirmation dialog is shown first, and its listener is
 * built from the activity and mode 0.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.AlertDialogHelper;

public final class BasketCheckoutRunnable2 implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean checkoutFlag;
    public final boolean forceFlag;

    public BasketCheckoutRunnable2(CommonBasketActivity activity, boolean cartValid, boolean isWebCheckout) {
        this.activity = activity;
        this.checkoutFlag = cartValid;
        this.forceFlag = isWebCheckout;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = this.activity;
        boolean checkoutFlag = this.checkoutFlag;
        boolean forceFlag = this.forceFlag;
        // The test is inverted: a true cartValid leads to the confirmation dialog, and only a
        // false one starts checkout immediately.
        if (!checkoutFlag) {
            activity.startCheckout(forceFlag);
        } else {
            AlertDialogHelper alertHelper = new AlertDialogHelper(activity.getActivity());
            BasketCheckoutListener listener = new BasketCheckoutListener(activity, 0);
            alertHelper.showConfirmDialog(listener);
        }
    }
}
