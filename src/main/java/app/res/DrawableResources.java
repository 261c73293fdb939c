/*
 * Two constants repeating R.drawable ids under identical names. Both holders' warning_icon hold
 * the same id.
 */
package app.res;

import com.belrito.R;

/** The app's drawable resource ids under this holder's name. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int warning_icon = R.drawable.warning_icon;
    public static final int stockalert = R.drawable.stockalert;
}
