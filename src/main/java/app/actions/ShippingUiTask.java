/*
 * Runs one of three small UI jobs on an untyped target, chosen by kind: kind 0 shows a dialog for
 * a shipping fragment, kind 1 re-enables that fragment's continue button and hides the checkout
 * activity's progress layout, and any other kind calls b(false) on the target.
 */
package app.actions;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;

public final class ShippingUiTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must be of the type its kind casts to, or run throws ClassCastException.
     */
    public ShippingUiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    BaseFragment f = (CommonShippingFragment) this.target;
                    new AlertDialogHelper(f.getSafeContext()).show(new androidx.core.app.a_2(f, 4), true, null);
                }
                break;
            case 1:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                // The host activity must be a CommonCheckoutActivity; 8 is View.GONE.
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(8);
                break;
            default:
                {
                    com.google.firebase.installations.a_2 cloneSubsForUpdate = (com.google.firebase.installations.a_2) this.target;
                    cloneSubsForUpdate.b(false);
                }
                break;
        }
    }
}
