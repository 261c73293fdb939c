/*
 * Receives a result callback, stores the application's current checkout id on success, then hands
 * the outcome to the activity's UI thread.
 */
package handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.ShopUtils;
import app.callbacks.CheckoutResultRunnable;
import app.shopify.ResultCallback2;

/**
 * The answer to the basket's new checkout after its stored one could not be loaded: the new checkout's id is kept and
 * the result goes to CheckoutResultRunnable on the UI thread.
 */
public final class ShippingResultHandler implements ResultCallback2 {
    public final Object target;
    public final Object data;

    public ShippingResultHandler(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // target must be a CommonBasketActivity; any other object makes this cast throw.
        CommonBasketActivity activity = (CommonBasketActivity) target;
        // The id is saved only when the call succeeded and a checkout is set on the application.
        if (success && BelritoApplication.instance.checkout != null) {
            ShopUtils.saveCheckoutId(BelritoApplication.instance.checkout.getId().id);
        }
        // Runs whether or not the call succeeded, passing the success flag and the results on
        // unchanged.
        activity.runOnUiThread(new CheckoutResultRunnable(activity, success, results));
    }
}
