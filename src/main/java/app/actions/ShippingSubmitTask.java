/*
 * Decides how a shipping submission continues once the task runs. With a token and the flag set,
 * it builds a customer address update from the country code, the fragment's address input and the
 * address args, and sends it as a mutation. The result is handled by a ShippingResultCallback for
 * the fragment and user. Otherwise it posts a DeferredUiTask with the args to the UI thread.
 */
package app.actions;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.ShopUtils;
import app.shopify.CustomerAddressUpdate;
import app.shopify.CustomerAddressUpdateHandler;
import app.storefront.GraphCall;
import app.models.Customer;
import app.callbacks2.DeferredUiTask;
import app.storefront.CartModels;

public final class ShippingSubmitTask implements Runnable {

    public final boolean flag;
    public final Object[] args;

    public final CommonShippingFragment fragment;

    public final String token;
    
    public final Customer user;

    public final CartModels.AddressArgs address;
    public final String countryCode;

    public ShippingSubmitTask(CommonShippingFragment fragment, String token, boolean flag, CartModels.AddressArgs address, String countryCode, Customer user, Object[] args) {
        this.fragment = fragment;
        this.token = token;
        this.flag = flag;
        this.address = address;
        this.countryCode = countryCode;
        this.user = user;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment =this.fragment;
        String token = this.token;
        boolean flag = this.flag;
        CartModels.AddressArgs address = this.address;
        String countryCode =this.countryCode;
        Customer        user = this.user;
        Object[]             args = this.args;

        // The request needs both a non-null token and a true flag. If either is missing the
        // address is not sent, and with no activity nothing happens at all.
        if (token != null && flag) {
            // The request also carries the localization context from ShopUtils, alongside the
            // address update.
            CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.getLocalizationContext(), new CustomerAddressUpdate(countryCode, fragment.addressInput, address));
            ShippingResultCallback resultHandler = new ShippingResultCallback(fragment, user);
            GraphCall call = BelritoApplication.instance.graphClient().mutateGraph(request);
            CustomerAddressUpdateHandler customerAddressUpdateHandler = new CustomerAddressUpdateHandler(request, resultHandler);
            ((GraphCall) call).enqueue(customerAddressUpdateHandler);
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DeferredUiTask(fragment, args, 2));
        }
    }
}
