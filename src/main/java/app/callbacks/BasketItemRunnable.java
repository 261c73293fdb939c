/*
 * Wraps a CommonBasketActivity.loadCheckout call as a Runnable, with its token and flag fixed at
 * construction, so the checkout reload can run later on whatever thread executes it.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketItemRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final String query;
    public final boolean flag;

    public BasketItemRunnable(CommonBasketActivity activity, String token, boolean ok) {
        this.activity = activity;
        this.query = token;
        this.flag = ok;
    }

    @Override
    public final void run() {
        CommonBasketActivity self = this.activity;
        String token = this.query;
        boolean ok = this.flag;
        self.loadCheckout(token, ok);
    }
}
