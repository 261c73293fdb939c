/*
 * Receives a ResultCallback2 result and posts a FlagRunnable of kind 1, holding the stored
 * activity and flag, to the basket activity's UI thread. The success value and the results array
 * are not passed on.
 */
package app.callbacks;

import android.app.Activity;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import basket.FlagRunnable;
import app.shopify.ResultCallback2;

public final class BasketFlagCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final boolean flag;

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        Activity activity = this.activity;
        boolean flag = this.flag;
        int basketFlag = CommonBasketActivity.DEFAULT_FLAG;
        Objects.requireNonNull(activity);
        // runOnUiThread makes the runnable touch views on the main thread, whichever thread
        // delivered the result.
        activity.runOnUiThread(new FlagRunnable(activity, flag, 1));
    }

    public BasketFlagCallback(CommonBasketActivity commonBasketActivity, boolean flag) {
        this.activity = commonBasketActivity;
        this.flag = flag;
    }
}
