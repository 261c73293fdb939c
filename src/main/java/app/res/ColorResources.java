/*
 * Constants that alias R.color ids under different names. For example, base_divider points at
 * review_field_divider, so check the target here before reusing a name.
 */
package app.res;

import com.belrito.R;

/** The app's colour resource ids under the names some callers use. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int color_34 = R.color.review_field_hint;
    public static final int color_59 = R.color.review_field_focused;
    public static final int base_divider = R.color.review_field_divider;
    public static final int alert_question = R.color.alert_question;
}
