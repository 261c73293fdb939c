/*
 * A static helper: it sets the chat icon on the given ImageView and tints it, and its context
 * argument is unused.
 */
package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

/** The toolbar chat/feedback button. */
public class ShopneyChatButton {
    /** Gives the button the chat icon in the theme colour. */
    public static void setImageDrawableByType(Context context, ImageView view) {
        view.setImageResource(com.belrito.R.drawable.chat_icon);
        view.setColorFilter(app.analytics.ShopUtils.getThemeColor());
    }
}
