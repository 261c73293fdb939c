/*
 * Re-exports one layout resource id as a constant in this package.
 */
package res;

/** The app's layout ids under this holder's name. */
public final class LayoutIds {
    public static final int activity_choose_address = com.belrito.R.layout.activity_choose_address;
}
