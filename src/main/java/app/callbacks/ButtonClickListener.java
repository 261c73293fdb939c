/*
 * Handles two toolbar buttons by mode: 8 goes to chat or login, and every other mode opens the
 * basket screen.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.ShopUtils;

/** Toolbar buttons of the main screen: 7 opens the basket, 8 the chat (or login). */
public final class ButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ButtonClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 8) {
            ShopUtils.openChatOrLogin(activity);
            return;
        }
        Class basket = ShopUtils.getActivityClass("basket", false);
        // The basket screen class can be null, and then the click does nothing.
        if (basket != null) activity.startActivity(new Intent(activity, basket));
    }
}
