/*
 * Forwards a basket result, with the success flag and results array unchanged, to an
 * ActionRunnable of kind 0 run on the basket activity's UI thread. The runnable therefore updates
 * views on the main thread, whichever thread reports the result.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import app.shopify.ResultCallback2;

public final class BasketRefreshCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        int basketFlag = CommonBasketActivity.DEFAULT_FLAG;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new ActionRunnable(commonBasketActivity, success, results, 0));
    }

    public BasketRefreshCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }
}
