/*
 * Re-exports the recommendedLy view id from the app's R class.
 */
package themeresources;

public final class ViewIds {
    public static final int recommendedLy = com.belrito.R.id.recommendedLy;
}
