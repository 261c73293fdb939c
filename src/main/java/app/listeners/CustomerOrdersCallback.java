/*
 * Result callback for saving an address, and both outcomes run on the UI thread. On success the
 * first saved item becomes the app's selected shipping address and an event follows. On failure a
 * mode-2 UI task receives the results.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.DeferredUiTask;
import app.shopify.ResultCallback3;
import app.storefront.CartModels;

/** The new address became the customer's default: it is the chosen one and the checkout goes on with it. */
public final class CustomerOrdersCallback implements ResultCallback3 {
    public final CommonShippingFragment fragment;
    public final Object[] saved;

    public CustomerOrdersCallback(CommonShippingFragment fragment, Object[] saved) {
        this.fragment = fragment;
        this.saved = saved;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A fragment detached from its activity drops the result, since there is no activity to
        // post to.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(success ? () -> {
            // saved[0] must be a MailingAddress, and it is set before the following call runs.
            BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) saved[0];
            com.facebook.login.r_2.b("shipping", org.greenrobot.eventbus.EventBus.getDefault());
        } : new DeferredUiTask(fragment, results, 2));
    }
}
