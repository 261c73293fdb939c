/*
 * Opens the basket screen from the stored context: ShopUtils resolves the activity class for the
 * key "basket" with a false flag, and NavUtils starts it.
 */
package app.callbacks;

import android.content.Context;

import com.belrito.base.activity.ThemeBaseActivity;

import app.analytics.ShopUtils;

public final class OpenBasketRunnable implements Runnable {
    public final Context context;

    public OpenBasketRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int key = ThemeBaseActivity.classInit;
        NavUtils.startActivityWithClass(context, ShopUtils.getActivityClass("basket", false));
    }
}
