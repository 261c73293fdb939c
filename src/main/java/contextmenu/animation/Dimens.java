/*
 * Exposes the app's text_right_translation dimension resource id as a constant in this package.
 */
package contextmenu.animation;

public final class Dimens {
    public static final int text_right_translation = com.belrito.R.dimen.text_right_translation;
}
