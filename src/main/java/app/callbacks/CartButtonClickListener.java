/*
 * Starts the basket activity, resolved through ShopUtils on each click.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.ShopUtils;

/** Toolbar cart button of the tab-bar main screen (6): opens the basket. */
public final class CartButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public CartButtonClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Class basket = ShopUtils.getActivityClass("basket", false);
        // When no class is resolved, nothing starts, rather than an Intent being built without a
        // target.
        if (basket != null) activity.startActivity(new Intent(activity, basket));
    }
}
