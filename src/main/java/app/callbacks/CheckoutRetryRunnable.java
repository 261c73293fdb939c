/*
 * Callback for the customer-checkout association. It clears the application's pending flag and
 * posts BasketCreateCheckoutRunnable with the results to the UI thread, whether or not the
 * association succeeded.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback2;

/** Once the new checkout is associated with the customer, the checkout-created steps run again on the UI thread. */
public final class CheckoutRetryRunnable implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final boolean reload;

    public CheckoutRetryRunnable(CommonBasketActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Cleared first, on the calling thread, so the flag is down before the UI work runs.
        BelritoApplication.instance.customerAssociationPending = false;
        activity.runOnUiThread(new BasketCreateCheckoutRunnable(activity, true, reload, results));
    }
}
