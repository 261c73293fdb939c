/*
 * On success, builds a request from the localization context and an OrderDialogCallback that
 * carries the email and address. It sends the request as a mutation through the application's
 * graph client and hands the response to CreateAddressCallback, together with a ShippingCallback
 * bound to the fragment and the customer. On failure a DeferredUiTask with code 2 runs on the UI
 * thread with the returned arguments.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.ShopUtils;
import app.callbacks2.DeferredUiTask;
import app.eventbridge.ShippingCallback;
import app.models.Customer;
import app.media.OrderDialogCallback;
import app.storefront.GraphCall;
import app.shopify.CreateAddressCallback;
import app.storefront.CartModels;
import app.storefront.GraphCall;

public final class ShippingRegisterRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean isLogin;
    public final CartModels.AddressArgs address;
    public final String email;
    public final Customer viewModel;
    public final Object[] args;

    public ShippingRegisterRunnable(CommonShippingFragment fragment, boolean isLogin, CartModels.AddressArgs address, String email, Customer viewModel, Object[] args) {
        this.fragment = fragment;
        this.isLogin = isLogin;
        this.address = address;
        this.email = email;
        this.viewModel = viewModel;
        this.args = args;
    }

    @Override
    public void run() {
        // The fragment is held as a plain Fragment, which is enough for ShippingCallback and for
        // getActivity on the failure path.
        Fragment fragment = this.fragment;
        boolean isLogin = this.isLogin;
        CartModels.AddressArgs address = this.address;
        String email = this.email;
        Customer viewModel = this.viewModel;
        Object[] args = this.args;

        if (isLogin) {
            // The OrderDialogCallback, created with code 3, is how the email and address get into
            // the request built by CartModels.createRequest.
            CartModels.ApiRequest call = CartModels.createRequest(ShopUtils.getLocalizationContext(),
                    new OrderDialogCallback(email, address, 3));
            ShippingCallback callback = new ShippingCallback(fragment, viewModel);
            GraphCall apiCall = BelritoApplication.instance.graphClient().mutateGraph(call);
            ((GraphCall) apiCall).enqueue(new CreateAddressCallback(call, callback));
        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new DeferredUiTask(fragment, args, 2));
            }
        }
    }
}
