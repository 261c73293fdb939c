/*
 * Finishes creating an address with an empty checkout launch mode. On success it tracks the
 * creation and its details. If no address was selected yet, it makes the new address the selection
 * and hands the "shipping" key and the default EventBus to another helper. If one was already
 * selected, it fetches customer orders for the new address, and CustomerOrdersCallback continues
 * the flow. On failure a DeferredUiTask with code 2 runs on the UI thread.
 */
package app.actions;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.EventTracker;
import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.listeners.CustomerOrdersCallback;
import app.models.Customer;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;
import app.callbacks2.DeferredUiTask;

public final class ShippingSaveRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean isLogin;
    public final Customer viewModel;
    public final Object[] args;

    public ShippingSaveRunnable(CommonShippingFragment fragment, boolean isLogin, Customer viewModel, Object[] args) {
        this.fragment = fragment;
        this.isLogin = isLogin;
        this.viewModel = viewModel;
        this.args = args;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean isLogin = this.isLogin;
        Customer viewModel = this.viewModel;
        Object[] args = this.args;

        if (isLogin) {
            // An empty customer id still sends the events, with the empty string as the id.
            String customerId = "";
            if (!TextUtils.isEmpty(viewModel.getCustomerId())) {
                customerId = String.valueOf(ShopUtils.getCustomerId(new CheckoutHelper(viewModel.getCustomerId())));
            }
            EventTracker.getInstance().trackAddressCreated(customerId);
            EventTracker.getInstance().trackAddressCreatedDetails((CartModels.MailingAddress) args[0]);
            fragment.checkoutActivity.checkoutLaunchMode = "";
            // An existing selection is not replaced here; the new address goes to
            // fetchCustomerOrders, and CustomerOrdersCallback receives the fragment and the
            // original args.
            if (BelritoApplication.instance.selectedShipping == null) {
                BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) args[0];
                com.facebook.login.r_2.b("shipping", org.greenrobot.eventbus.EventBus.getDefault());
            } else {
                ShopifyCheckoutApi.fetchCustomerOrders((CartModels.MailingAddress) args[0], new CustomerOrdersCallback(fragment, args));
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new DeferredUiTask(fragment, args, 2));
            }
        }
    }
}
