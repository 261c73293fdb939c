/*
 * Handles a shipping step result: success moves the fragment on through finishStep or continueWith
 * depending on errorMessage, while failure shows a WarningDialogRunnable with the results on the
 * UI thread if the fragment is still attached.
 */
package app.actions;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback3;

public final class ShippingErrorCallback implements ResultCallback3 {
    public final CommonShippingFragment fragment;
    public final String errorMessage;

    public ShippingErrorCallback(CommonShippingFragment fragment, String errorMessage) {
        this.fragment = fragment;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // The success branch runs on the calling thread; only the failure branch switches to the
        // UI thread.
        if (success) {
            if (this.errorMessage != null) {
                this.fragment.finishStep();
            } else {
                this.fragment.continueWith(this.errorMessage);
            }
        } else if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new WarningDialogRunnable(this.fragment, results));
        }
    }
}
