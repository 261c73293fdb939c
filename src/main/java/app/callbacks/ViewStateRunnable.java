/*
 * Resets view state, chosen by mode. Mode 0 re-enables the sign-up button and hides its progress
 * layout. Mode 1 re-enables the shipping fragment's Continue button and hides the checkout
 * activity's progress layout. Any other mode calls finishAffinity, which finishes the target
 * activity and every activity below it in the same task.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Consolidated anonymous Runnables.
 */
public final class ViewStateRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public ViewStateRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommonSignUpActivity sa = (CommonSignUpActivity) target;
                sa.signUpButton.setEnabled(true);
                sa.progressLayout.setVisibility(View.GONE);
                break;
            case 1:
                // The fragment must be attached to a CommonCheckoutActivity, because the progress
                // layout is reached through getActivity().
                CommonShippingFragment sf = (CommonShippingFragment) target;
                sf.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) sf.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            default:
                ((Activity) target).finishAffinity();
                break;
        }
    }
}
