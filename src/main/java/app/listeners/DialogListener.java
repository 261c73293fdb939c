/*
 * Applies per-variant stock counts to the app's cart map, then reloads the basket through the
 * callback's activity.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Map;

/** Merged dialog button actions; kind 3 (the out-of-stock alert) lowers the basket to what is in stock and loads it again. */
public final class DialogListener implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;

    public DialogListener(Object target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity.CheckoutCallback callback = (CommonBasketActivity.CheckoutCallback) target;
        // data must be an Object[] whose first item maps variant keys to available quantities.
        Map<String, Integer> stock = (Map<String, Integer>) ((Object[]) data)[0];
        for (Map.Entry<String, Integer> e : stock.entrySet()) {
            // A positive count replaces the cart quantity, and zero or less removes the variant.
            // For example, {A=2, B=0} sets A to 2 and drops B.
            if (e.getValue() > 0) BelritoApplication.instance.getCartVariants().put(e.getKey(), e.getValue());
            else BelritoApplication.instance.getCartVariants().remove(e.getKey());
        }
        // Runs after every entry is applied, so the reload sees the fully adjusted cart.
        callback.activity.loadBasket();
    }
}
