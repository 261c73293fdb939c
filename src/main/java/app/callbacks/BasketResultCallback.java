/*
 * Receives the outcome of customer association and hands it to BasketResultRunnable on the
 * activity's UI thread. The stored flag travels with it; BasketCheckoutTracker fills that flag
 * from its webCheckout value.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback2;

public final class BasketResultCallback implements ResultCallback2 {
    public final CommonBasketActivity.CheckoutCallback callback;
    public final boolean success;

    @Override
    public void onLoaded(boolean success, Object[] responseArray) {
        CommonBasketActivity.CheckoutCallback callback = this.callback;
        boolean checkoutSuccess = this.success;
        // Argument order: the call's success comes first, then the stored flag, then the response.
        callback.activity.runOnUiThread(new BasketResultRunnable(callback, success, checkoutSuccess, responseArray));
    }

    public BasketResultCallback(CommonBasketActivity.CheckoutCallback checkoutCallback, boolean success) {
        this.callback = checkoutCallback;
        this.success = success;
    }
}
