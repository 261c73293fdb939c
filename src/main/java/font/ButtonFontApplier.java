/*
 * Passes all its arguments unchanged to StyledTextApplier.applyStyle, so the weight, both contexts
 * and the spacing reach that method in the same order.
 */
package font;

import android.content.Context;

import com.belrito.base.view.BelritoTextView;

import app.callbacks2.StyledTextApplier;
import e9.FontWeight;

/** The shop font in a weight with letter spacing, for buttons. */
public class ButtonFontApplier {
    public static void applyFont(FontWeight weight, Context context, BelritoTextView view, Context context1, float spacing) {
        StyledTextApplier.applyStyle(weight, context, view, context1, spacing);
    }
}
