/*
 * Re-exports one drawable resource id as a constant.
 */
package res;

/** The app's drawable ids under this holder's name. */
public final class DrawableIds {
    public static final int checkout_billing = com.belrito.R.drawable.checkout_billing;
}
