/*
 * Shows one of two dialogs, chosen by mode. Mode 0 is posted by ActionClickListener and asks the
 * user to confirm deleting an address, handing the adapter and address to the confirm callback
 * object. Any other mode ends a failed shipping request: it re-enables Continue, hides the
 * checkout progress layout and shows an error message. Mode 0 reads its strings from
 * BelritoApplication.instance resources, while the other mode reads them from the fragment.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import com.belrito.R;

/**
 * Consolidated anonymous Runnables with captured context.
 * mode 0 = address delete confirmation (CommonChooseAdressActivity.AddressAdapter).
 * default = shipping error alert (CommonShippingFragment).
 */
public final class AddressDeleteRunnable implements Runnable {

    public final Object target;
    public final Object data;
    public final int mode;

    public AddressDeleteRunnable(Object target, Object data, int mode) {
        this.target = target;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;
                app.storefront.CartModels.MailingAddress address = (app.storefront.CartModels.MailingAddress) data;
                // The title and both button labels are upper-cased, but the message keeps its
                // resource casing. The deletion is not done here; only the callback object built
                // from the adapter and the address acts on the OK choice.
                new AlertDialogHelper(adapter.activity).showConfirm(
                        BelritoApplication.instance.getResources().getString(R.string.checkout_alert_title_address_delete).toUpperCase(),
                        BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_address_delete),
                        new androidx.core.content.res.a_2(adapter, address, 2),
                        BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(),
                        BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
                break;
            default:
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // data is an Object[] whose first element, when present, is the error text. A null
                // or empty array falls back to the generic error string, so {"Invalid zip"} shows
                // that text and new Object[0] shows the generic message.
                Object[] values = (Object[]) data;
                // The form is unlocked and the progress layout hidden before the dialog opens.
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                new AlertDialogHelper(fragment.getHostActivity()).showMessage(
                        (values != null && values.length > 0) ? (String) values[0]
                                : fragment.getString(R.string.ann_error_has_occured),
                        fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                break;
        }
    }
}
