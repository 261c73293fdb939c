/*
 * Finishes creating an address in the MY_ACCOUNT launch mode. On success it tracks the creation
 * with the customer's numeric id and the address details, sets the launch mode and stores the new
 * address as the app-wide selected shipping address. It then either goes back or hands the
 * "shipping" key and the default EventBus to another helper. On failure an error dialog with the
 * returned arguments runs on the UI thread.
 */
package app.actions;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.EventTracker;
import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.models.Customer;
import app.storefront.CartModels;
import app.callbacks.ErrorDialogRunnable;

public final class ShippingCheckoutRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean isLogin;
    public final Customer viewModel;
    public final Object[] args;

    public ShippingCheckoutRunnable(CommonShippingFragment fragment, boolean isLogin, Customer viewModel, Object[] args) {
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
            // An empty customer id still sends the events, with the empty string as the id.
            if (!TextUtils.isEmpty(viewModel.getCustomerId())) {
                customerId = String.valueOf(ShopUtils.getCustomerId(new CheckoutHelper(viewModel.getCustomerId())));
            }
            EventTracker.getInstance().trackAddressCreated(customerId);
            EventTracker.getInstance().trackAddressCreatedDetails((CartModels.MailingAddress) args[0]);
            fragment.checkoutActivity.checkoutLaunchMode = "MY_ACCOUNT";
            // When an address was already selected, the new one replaces it and the activity goes
            // back; when none was selected, the next step depends on the activity's variantExist
            // flag.
            if (BelritoApplication.instance.selectedShipping == null) {
                // The host activity is cast to CommonCheckoutActivity; with a variant present the
                // activity goes back, and otherwise r_2.b receives the "shipping" key and the
                // default EventBus.
                if (((CommonCheckoutActivity) fragment.getActivity()).variantExist) {
                    BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) args[0];
                    fragment.checkoutActivity.onBackPressed();
                } else {
                    BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) args[0];
                    com.facebook.login.r_2.b("shipping", org.greenrobot.eventbus.EventBus.getDefault());
                }
            } else {
                BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) args[0];
                fragment.checkoutActivity.onBackPressed();
            }
        } else {
            if (fragment.getActivity() != null) {
                // This is the three-argument ErrorDialogRunnable imported from app.callbacks, with
                // code 1, not the two-argument class in this package.
                fragment.getActivity().runOnUiThread(new ErrorDialogRunnable(fragment, args, 1));
            }
        }
    }
}
