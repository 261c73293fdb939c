/*
 * Non-instantiable holder of string ids. It shares its simple name with res.StringRes2, so imports
 * must pick the right package.
 */
package resources;

import com.belrito.R;

/** The app's string resource ids under this holder's name. */
public final class StringRes2 {
    private StringRes2() {
    }

    public static final int cart_protection_no_coverage = R.string.cart_protection_no_coverage;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int application_alert_message_please_fill = R.string.application_alert_message_please_fill;
}
