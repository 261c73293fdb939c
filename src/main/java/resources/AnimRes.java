/*
 * Mixes a platform animation id from android.R with one from the app's own R.
 */
package resources;

/** The app's animation ids under this holder's name. */
public final class AnimRes {
    public static final int fade_in = android.R.anim.fade_in;
    public static final int slide_out_left = com.belrito.R.anim.slide_out_left;
}
