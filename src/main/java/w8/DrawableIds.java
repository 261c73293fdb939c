/*
 * Re-exports the logo placeholder drawable id from the app's R class.
 */
package w8;

public final class DrawableIds {
    public static final int logo_placeholder = com.belrito.R.drawable.logo_placeholder;
}
