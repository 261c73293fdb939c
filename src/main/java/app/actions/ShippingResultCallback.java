package app.actions;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import app.models.Customer;
import app.shopify.ResultCallback3;

public final class ShippingResultCallback implements ResultCallback3 {
    public final CommonShippingFragment fragment;
    public final Customer callback;

    public ShippingResultCallback(CommonShippingFragment fragment, Customer callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // Runs on the UI thread because the result may arrive on a background thread;
        // If the fragment is no longer attached, the result is dropped.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShippingCheckoutRunnable(this.fragment, success, this.callback, results));
    }
}
