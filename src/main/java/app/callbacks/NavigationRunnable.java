/*
 * Performs one of three UI steps, chosen by mode. Mode 0 completes sign-up on the sign-up
 * activity. Mode 1 opens CommonSearchFilterActivity from the theme activity's current activity.
 * Any other mode re-enables the shipping fragment's Continue button and hides the checkout
 * activity's progress layout.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.models.AnalyticsEvent;

/**
 * Consolidated runnable effects.
 * mode 0 = sign-up completion (CommonSignUpActivity).
 * mode 1 = search navigation (ThemeBaseActivity).
 * default = re-enables the shipping form (CommonShippingFragment).
 */
public final class NavigationRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public NavigationRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((CommonSignUpActivity) target).completeSignUp();
                break;
            case 1:
                ThemeBaseActivity t = (ThemeBaseActivity) target;
                // The intent is built and started from getCurrentActivity() rather than from the
                // target itself. It carries corner type TYPE1 and a "from" value taken from the
                // MENU checkout source.
                Intent i = new Intent(t.getCurrentActivity(), CommonSearchFilterActivity.class);
                i.putExtra("cornerType", "TYPE1");
                i.putExtra("from", AnalyticsEvent.CheckoutSource.MENU.toString());
                t.getCurrentActivity().startActivity(i);
                break;
            default:
                // The fragment must be attached to a CommonCheckoutActivity for the cast and the
                // progress layout access to work.
                CommonShippingFragment sf = (CommonShippingFragment) target;
                sf.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) sf.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
