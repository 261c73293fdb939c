/*
 * Posts the outcome of a shipping request to the UI thread through ShippingSaveRunnable, together
 * with the fragment, the success flag, the Customer and the results. As an analytics event it
 * instead passes an event time and exception to T. The two fields change type with the method, so
 * an instance fits just one of these uses.
 */
package app.eventbridge;

import android.app.Activity;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.fragment.CommonShippingFragment;

import app.models.Customer;

import app.shopify.ResultCallback3;

import app.actions.ShippingSaveRunnable;

public final class ShippingCallback implements x4.n_2.a_2, ResultCallback3 {
    public final Object fragment;
    public final Object callback;

    public ShippingCallback(Object fragment, Object callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // Here the fields must hold a CommonShippingFragment and a Customer.
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.fragment;
        Customer userModel = (Customer) this.callback;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        // If the fragment is no longer attached, there is no activity to post the result to.
        Activity activity = commonShippingFragment.getActivity();
        if (activity == null) {
            return;
        }
        // All four values are passed unchanged, and nothing here branches on success.
        activity.runOnUiThread(new ShippingSaveRunnable(commonShippingFragment, success, userModel, results));
    }


    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).T((AnalyticsListener.EventTime) this.fragment, (Exception) this.callback);
    }
}
