/*
 * A Runnable that carries a target and a selector fixed at construction and acts only for selector
 * 2.
 */
package androidx.appcompat.widget;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Merged small actions; selector 2 reloads the basket once its products are stored.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int selector;

    public a_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        // Any other selector does nothing; with selector 2, target must be a CommonBasketActivity
        // or the cast throws.
        if (selector == 2) {
            ((CommonBasketActivity) target).loadBasket();
        }
    }
}
