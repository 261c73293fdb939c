/*
 * Carries a label, a state flag and a text, captured at construction, into result handling. When
 * the result arrives, these three values, together with success and results, go to a
 * BasketCheckoutRunnable that runs on the basket activity's UI thread.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import app.shopify.ResultCallback2;

public final class BasketStateCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;
    /**
     * label, state and text are fixed when the callback is created, so a request with different
     * values needs its own instance.
     */
    public final String label;
    public final boolean state;
    public final String text;

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        String label = this.label;
        boolean state = this.state;
        String text = this.text;
        int basketFlag = CommonBasketActivity.DEFAULT_FLAG;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new BasketCheckoutRunnable(commonBasketActivity, success, label, state, text, results));
    }

    public BasketStateCallback(CommonBasketActivity commonBasketActivity, String label, boolean state, String text) {
        this.activity = commonBasketActivity;
        this.label = label;
        this.state = state;
        this.text = text;
    }
}
