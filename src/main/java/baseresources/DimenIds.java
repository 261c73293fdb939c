/*
 * Re-exposes two of the application's dimension resource ids under this package.
 */
package baseresources;

public final class DimenIds {
    public static final int base_add_to_cart_height = com.belrito.R.dimen.base_add_to_cart_height;
    public static final int base_toolbar_height = com.belrito.R.dimen.base_toolbar_height;
}
