/*
 * Non-instantiable mirror of string ids from R; each constant is the R id itself, so getString
 * with either gives the same text.
 */
package res;

import com.belrito.R;

/** The app's string resource ids under this holder's name. */
public final class StringRes2 {
    private StringRes2() {
    }

    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
    public static final int application_alert_message_gift_card_empty = R.string.application_alert_message_gift_card_empty;
    /**
     * Same id as button_title_ok in res.StringRes and resources.StringRes2; all three hold one
     * value.
     */
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int checkout_header_title_address_shipping_info = R.string.checkout_header_title_address_shipping_info;
    public static final int checkout_header_title_address_billing_info = R.string.checkout_header_title_address_billing_info;
    public static final int checkout_title_billing = R.string.checkout_title_billing;
    public static final int my_profile_action_button_title_address_book = R.string.my_profile_action_button_title_address_book;
}
