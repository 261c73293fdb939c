/*
 * Non-instantiable holder of drawable ids.
 */
package res;

import com.belrito.R;

/** The app's drawable resource ids under this holder's name. */
public final class DrawableRes {
    private DrawableRes() {
    }

    /**
     * order_success_icon points at R.drawable.review_success_icon, so both names resolve to the
     * same image.
     */
    public static final int order_success_icon = R.drawable.review_success_icon;
    public static final int warning_icon = R.drawable.warning_icon;
}
