/*
 * Runnable that reloads the basket screen's contents through its loadBasket when run, e.g. as an
 * alert button's action.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

/** The basket's "basket has changed" alert: its button (mode 0) loads the basket again. */
public final class BasketCheckoutListener implements Runnable {
    public final CommonBasketActivity activity;
    public final int mode;

    public BasketCheckoutListener(CommonBasketActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.loadBasket();
    }
}
