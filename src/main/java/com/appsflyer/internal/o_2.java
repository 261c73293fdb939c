package com.appsflyer.internal;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * A removed discount code: forgets it and reloads the basket.
 */
public final class o_2 implements Runnable {
    public final CommonBasketActivity activity;
    public final String code;
    public final String title;

    public o_2(CommonBasketActivity activity, String code, String title) {
        this.activity = activity;
        this.code = code;
        this.title = title;
    }

    @Override
    public void run() {
        BelritoApplication.instance.removeDiscountCode(code, title);
        activity.loadBasket();
    }
}
