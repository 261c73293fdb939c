/*
 * A Button subclass whose extra methods just pass through to setTypeface and setLetterSpacing.
 * applyFont ignores its context argument.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The app's button: the alerts' positive and negative buttons. */
public class BelritoButton extends Button {
    public BelritoButton(Context context) {
        super(context);
    }

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, android.graphics.Typeface typeface) {
        setTypeface(typeface);
    }

    /**
     * Spacing is in ems, as setLetterSpacing takes it.
     */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
