/*
 * Runs one of two UI steps chosen by mode. Mode 0 hands shipping rates to the shipping fragment
 * for display. Any other mode schedules a DelayedDismiss for the given alert dialog and theme
 * activity reference half a second later.
 */
package app.actions;

import android.app.AlertDialog;
import android.os.Handler;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme3.activity.Theme3MainActivity.ThemeActivityRef;

import dialogs.DelayedDismiss;
import app.storefront.CartModels;

public final class ShippingUiTask2 implements Runnable {

    public final  Object  target;

    public final  Object  payload;
    public final int mode;

    public ShippingUiTask2(Object target, Object payload, int i10) {
        this.mode =i10;
        this.target =target;
        this.payload =payload;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:

                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                CartModels.ShippingRates shippingRates = (CartModels.ShippingRates) this.payload;
                commonShippingFragment.showShippingRates(shippingRates);
                break;
            default:
                ThemeActivityRef themeActivityRef =(ThemeActivityRef) this.target;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                themeActivityRef.getClass();
                // The Handler binds to the running thread's looper, so this branch must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new DelayedDismiss(themeActivityRef, alertDialog, 1), 500);
                break;
        }
    }

}
