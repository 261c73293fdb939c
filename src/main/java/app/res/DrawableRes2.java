/*
 * Two constants copying R.drawable ids under identical names. warning_icon also appears in
 * DrawableResources.
 */
package app.res;

import com.belrito.R;

/** The app's drawable resource ids under the name some callers use. */
public final class DrawableRes2 {
    private DrawableRes2() {
    }

    public static final int call_icon = R.drawable.call_icon;
    public static final int warning_icon = R.drawable.warning_icon;
}
