/*
 * Relays a boolean change to the basket activity by posting BasketCheckoutRunnable2 to its UI
 * thread, carrying both the new value and the flag fixed at construction.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.BooleanCallback;
import java.util.Objects;

public final class BasketProgressCallback implements BooleanCallback {
    public final CommonBasketActivity activity;
    public final boolean flag;

    public BasketProgressCallback(CommonBasketActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onChanged(boolean bl) {
        CommonBasketActivity activity = this.activity;
        boolean flag = this.flag;
        int key = CommonBasketActivity.classInit;
        Objects.requireNonNull(activity);
        // runOnUiThread lets onChanged be called from any thread; if it is already on the UI
        // thread, the runnable runs at once.
        activity.runOnUiThread(new BasketCheckoutRunnable2(activity, bl, flag));
    }
}
