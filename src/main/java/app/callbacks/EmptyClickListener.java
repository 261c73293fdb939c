/*
 * A shared no-op click listener: INSTANCE can be attached wherever a click must be handled without
 * any effect.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int key = CommonBasketActivity.classInit;
    }
}
