/*
 * Receives the result of a script run in the checkout web view and makes the shipping fragment's
 * web view container visible. When that fragment has a reload pending, it also shows the
 * activity's loading view, schedules a DelayedRunnable one second later and passes the
 * application's current checkout id to ShopUtils.saveCheckoutId.
 */
package app.actions;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.ShopUtils;
import tasks.DelayedRunnable;

public class CheckoutUrlCallback implements ValueCallback {
    public final CheckoutWebViewClient.PickupClickCallback pickupCallback;

    public CheckoutUrlCallback(CheckoutWebViewClient.PickupClickCallback pickupCallback) {
        this.pickupCallback = pickupCallback;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        CommonShippingFragment shippingFragment = pickupCallback.owner.fragment;
        shippingFragment.webViewContainer.setVisibility(View.VISIBLE);
        CommonShippingFragment shippingFragment2 = pickupCallback.owner.fragment;
        // ShippingErrorTask sets reloadRequested after a successful result and reloads the web
        // view. Without the flag only the container is shown.
        if (shippingFragment2.reloadRequested) {
            ((CommonCheckoutActivity) shippingFragment2.getActivity()).loadingView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DelayedRunnable(this, 2), 1000);
            ShopUtils.saveCheckoutId(BelritoApplication.instance.checkout.getId().id);
        }
    }
}
