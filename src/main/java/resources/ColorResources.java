/*
 * Non-instantiable holder that exposes one app colour resource id.
 */
package resources;

import com.belrito.R;

/** The app's colour resource ids under this holder's name. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int base_red = R.color.base_red;
}
