/*
 * The private constructor makes this a constants-only holder that mirrors string ids from R. Each
 * value is the R id itself, so passing either one to getString gives the same text.
 */
package res;

import com.belrito.R;

/** The app's string resource ids under this holder's name. */
public final class StringRes {
    private StringRes() {
    }

    public static final int write_review_alert_message_success = R.string.write_review_alert_message_success;
    public static final int write_review_alert_title_success = R.string.write_review_alert_title_success;
    public static final int button_title_ok = R.string.button_title_ok;
    /**
     * Keeps R's spelling ann_error_has_occured because the constant must name the existing field
     * exactly.
     */
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int application_alert_button_title_try_again = R.string.application_alert_button_title_try_again;
    public static final int no_connection_500_pop_up = R.string.no_connection_500_pop_up;
    public static final int no_connection_shop_web = R.string.no_connection_shop_web;
}
