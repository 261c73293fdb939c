/*
 * Re-exports two colour resource ids; the private constructor stops instances being made.
 */
package w8;

import com.belrito.R;

/** The app's colour resource ids under this holder's name. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int color_26 = R.color.color_26;
    public static final int base_selected = R.color.base_selected;
}
