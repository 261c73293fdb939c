/*
 * An EditText subclass with only the XML-inflation constructor, so it is built from layouts.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's text field. */
public class BelritoEditText extends EditText {
    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
