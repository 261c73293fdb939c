/*
 * Moves a payment-step result to the UI thread as a ShippingRegisterRunnable carrying the
 * fragment, checkout arguments, id, customer and result array; a detached fragment drops the
 * result.
 */
package app.actions;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import app.models.Customer;
import app.shopify.ResultCallback3;
import app.storefront.CartModels;

public final class ShippingPaymentCallback implements ResultCallback3 {
    public final CommonShippingFragment fragment;
    public final CartModels.AddressArgs checkout;
    public final String id;
    public final Customer callback;

    public ShippingPaymentCallback(CommonShippingFragment fragment, CartModels.AddressArgs checkout, String id, Customer callback) {
        this.fragment = fragment;
        this.checkout = checkout;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // The activity is fetched once, so the null check and runOnUiThread use the same activity.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShippingRegisterRunnable(this.fragment, success, this.checkout, this.id, this.callback, results));
    }
}
