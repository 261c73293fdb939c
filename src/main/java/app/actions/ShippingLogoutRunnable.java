/*
 * Finishes an address edit with an empty checkout launch mode. On success it tracks an
 * address-edited event with the customer's numeric id, clears the launch mode, stores the returned
 * address on the fragment and as the app-wide selected shipping address, and goes back. On failure
 * a ShippingDialogTask with code 1 runs on the UI thread with the returned arguments.
 */
package app.actions;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.EventTracker;
import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.models.Customer;
import app.storefront.CartModels;

public final class ShippingLogoutRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean isLogin;
    public final Customer viewModel;
    public final Object[] args;

    public ShippingLogoutRunnable(CommonShippingFragment fragment, boolean isLogin, Customer viewModel, Object[] args) {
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
            String customerId = "";
            // An empty customer id still sends the event, with the empty string as the id.
            if (!TextUtils.isEmpty(viewModel.getCustomerId())) {
                customerId = String.valueOf(ShopUtils.getCustomerId(new CheckoutHelper(viewModel.getCustomerId())));
            }
            EventTracker.getInstance().trackAddressEdited(customerId);
            // The empty launch mode is the difference from ShippingAccountRunnable, which sets
            // MY_ACCOUNT on the same path.
            fragment.checkoutActivity.checkoutLaunchMode = "";
            // args[0] must be the MailingAddress returned by the edit; the fragment and the global
            // selection end up holding the same object.
            fragment.shippingAddress = BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) args[0];
            // Going back is skipped when the fragment has no activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShippingDialogTask(fragment, args, 1));
            }
        }
    }
}
