/*
 * Static helpers that apply a font weight to a text view: the weight's string form is resolved to
 * a string resource id through the first context, the font is applied with the second, and
 * applyStyle also sets the line spacing.
 */
package app.callbacks2;

import android.content.Context;

import com.belrito.base.view.BelritoTextView;

import app.analytics.ShopUtils;

import e9.FontWeight;

public final class StyledTextApplier {

    public static void applyStyle(FontWeight fontWeight, Context context, BelritoTextView view, Context context1, float lineSpacing) {
        view.applyFont(context1, ShopUtils.getStringResId(context, fontWeight.toString()));
        view.setSpacing(lineSpacing);
    }

    public static void applyFont(FontWeight fontWeight, Context context, BelritoTextView view, Context context1) {
        view.applyFont(context1, ShopUtils.getStringResId(context, fontWeight.toString()));
    }
}
