/*
 * Moves a shipping result onto the UI thread. It posts a UiRunnable2 carrying this callback, the
 * result values and the dialog, with mode 1, and drops the result when the fragment has no
 * activity.
 */
package app.actions;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback2;
import app.notification.UiRunnable2;

public class ShippingDialogCallback implements ResultCallback2 {

    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ShippingDialogCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new UiRunnable2(this, args, this.dialog, 1));
        }
    }
}
