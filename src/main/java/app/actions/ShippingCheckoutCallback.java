package app.actions;

import com.belrito.base.fragment.CommonShippingFragment;

import app.models.Customer;
import app.shopify.ResultCallback3;
import app.storefront.CartModels;

public final class ShippingCheckoutCallback implements ResultCallback3 {
    public final CommonShippingFragment fragment;
    public final String token;
    public final CartModels.AddressArgs checkout;
    public final String url;
    public final Customer callback;

    public ShippingCheckoutCallback(CommonShippingFragment fragment, String token, CartModels.AddressArgs checkout, String url, Customer callback) {
        this.fragment = fragment;
        this.token = token;
        this.checkout = checkout;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // Switches to the UI thread to finish the submit step. The token, checkout and url pass
        // through unchanged; the result is dropped once the fragment is detached.
        if (this.fragment.getActivity() != null) this.fragment.getActivity().runOnUiThread(new ShippingSubmitTask(this.fragment, this.token, success, this.checkout, this.url, this.callback, results));
    }
}
