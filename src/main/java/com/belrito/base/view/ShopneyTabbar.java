package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The tab bar of the tab-bar main screen. */
public class ShopneyTabbar extends LinearLayout {
    /** Told when the selection changes. */
    public interface Listener {
        void a();
    }

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
