/*
 * Re-exports the base indicator colour id from the app's R class.
 */
package themeresources;

public final class ColorIds {
    public static final int base_indicator = com.belrito.R.color.base_indicator;
}
