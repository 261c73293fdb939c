/*
 * Runs one of four UI actions on the target, chosen by mode. Mode 0 shows an empty-discount
 * message on a basket activity, mode 1 reloads a choose-address activity's addresses, and mode 2
 * refreshes a base activity's views. Any other mode restores the shipping form after a request by
 * re-enabling Continue and hiding the checkout progress layout. The target must be of the type its
 * mode expects, or the cast throws.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import com.belrito.R;

/**
 * Consolidated anonymous Runnables for activity/fragment UI.
 */
public final class ActivityActionRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public ActivityActionRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommonBasketActivity basket = (CommonBasketActivity) target;
                // The message and the upper-cased OK label come from the basket activity's string
                // resources, and the dialog's callback object is built with the basket activity.
                new AlertDialogHelper(basket).showMessage(
                        basket.getString(R.string.application_alert_message_discount_empty),
                        basket.getString(R.string.button_title_ok).toUpperCase(),
                        new com.google.android.exoplayer2.ui.c0_2(basket, 2), false);
                break;
            case 1:
                ((CommonChooseAdressActivity) target).loadAddresses();
                break;
            case 2:
                ((BelritoBaseActivity) target).refreshViews();
                break;
            default:
                // The fragment must be attached to a CommonCheckoutActivity, because its progress
                // layout is reached through getActivity().
                CommonShippingFragment sf = (CommonShippingFragment) target;
                sf.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) sf.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
