/*
 * A TextView subclass whose helper methods all end in setTypeface or setLetterSpacing. Their
 * context parameters are not used.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text view: shows its text in the shop's font. */
public class BelritoTextView extends TextView {
    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, Typeface typeface) {
        setTypeface(typeface);
    }

    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }

    /**
     * applyTypeface and setStyledText only forward to applyFont, so overriding applyFont changes
     * all three.
     */
    public void applyTypeface(Context context, Typeface typeface) {
        applyFont(context, typeface);
    }

    public void setStyledText(Context context, Typeface typeface) {
        applyFont(context, typeface);
    }
}
