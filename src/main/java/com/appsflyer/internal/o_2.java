/*
 * Gives its three object fields a different meaning per selector. With selector 2, first is an
 * AlertDialog that is dismissed and second an Object[] passed to the chooser's showStores. Any
 * other selector treats first as a discount code, removes it from the application's kept and
 * applied codes, then calls loadBasket on the basket activity.
 */
package com.appsflyer.internal;

import android.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

/**
 * The app's merged runnable (obfuscated name): a removed discount code is forgotten and the basket reloaded;
 * 2: the chooser's store list is answered, its loading dialog closes and the stores show.
 */
public final class o_2 implements Runnable {
    public final Object target, first, second;
    public final int selector;

    public o_2(CommonBasketActivity activity, String code, String title) {
        // Selector 0 sends run down the discount-removal path.
        this(activity, code, title, 0);
    }

    public o_2(Object target, Object first, Object second, int selector) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2) {
            ((AlertDialog) first).dismiss();
            ((CommonChooseLanguageAndCurrencyActivity) target).showStores((Object[]) second);
            return;
        }
        // Only selector 2 returns early, so every other value, including the 0 of the
        // three-argument constructor, ends up here.
        BelritoApplication.instance.removeDiscountCode((String) first, (String) second);
        ((CommonBasketActivity) target).loadBasket();
    }
}
