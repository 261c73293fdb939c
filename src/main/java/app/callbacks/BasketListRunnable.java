/*
 * Wraps a CommonBasketActivity.updateLineItems call as a Runnable, capturing the product list and
 * flag at construction, so the basket line items can be refreshed later with exactly those values.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketListRunnable implements Runnable {
    public final CommonBasketActivity activity;
    /**
     * This is a raw ArrayList, and its elements are passed unchanged to updateLineItems.
     */
    public final ArrayList items;
    public final boolean flag;

    public BasketListRunnable(CommonBasketActivity activity,
                              ArrayList products, boolean ok) {
        this.activity = activity;
        this.items = products;
        this.flag = ok;
    }

    @Override
    public final void run() {
        CommonBasketActivity self = this.activity;
        ArrayList products = this.items;
        boolean ok = this.flag;
        self.updateLineItems(products, ok);
    }
}
