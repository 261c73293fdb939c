/*
 * Finishes an address edit in the MY_ACCOUNT launch mode. On success it tracks an address-edited
 * event with the customer's numeric id, sets the launch mode, stores the returned address both on
 * the fragment and as the app-wide selected shipping address, and goes back. On failure it shows
 * an ErrorDialogRunnable with the returned arguments on the UI thread.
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

public final class ShippingAccountRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean isLogin;
    public final Customer viewModel;
    public final Object[] args;

    public ShippingAccountRunnable(CommonShippingFragment fragment, boolean isLogin, Customer viewModel, Object[] args) {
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
            // An empty customer id still sends the event, with the empty string as the id.
            String customerId = "";
            if (!TextUtils.isEmpty(viewModel.getCustomerId())) {
                customerId = String.valueOf(ShopUtils.getCustomerId(new CheckoutHelper(viewModel.getCustomerId())));
            }
            EventTracker.getInstance().trackAddressEdited(customerId);
            fragment.checkoutActivity.checkoutLaunchMode = "MY_ACCOUNT";
            // args[0] must be the updated MailingAddress; the chained assignment gives the global
            // selection and the fragment's field the same object.
            fragment.shippingAddress = BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) args[0];
            // Going back happens only while the fragment has an activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ErrorDialogRunnable(fragment, args));
            }
        }
    }
}
