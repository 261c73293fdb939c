/*
 * Wraps a platform spinner in a relative layout whose gravity centres it, so the spinner sits in
 * the middle of whatever size the layout gets.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/** The app's loading spinner: a layout holding a centred spinner. */
public class ShopneyProgressBar extends RelativeLayout {
    public ShopneyProgressBar(Context context) {
        // Delegates with null attributes, for building the view in code.
        this(context, null);
    }

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
    }
}
