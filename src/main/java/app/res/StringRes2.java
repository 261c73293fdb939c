/*
 * Static int constants that repeat R.string ids under identical names, so callers can refer to
 * them through this holder. Each value equals the R field of the same name, and the private
 * constructor keeps the class from being instantiated.
 */
package app.res;

import com.belrito.R;

/** The app's string resource ids under the name some callers use. */
public final class StringRes2 {
    /**
     * The alert text for a checkout without shipping. It is declared before the constructor but is
     * otherwise like the rest.
     */
    public static final int application_alert_message_checkout_no_shipping = R.string.application_alert_message_checkout_no_shipping;

    private StringRes2() {
    }

    /**
     * The account deletion success message, a generic warning title and a generic error text.
     */
    public static final int account_deletion_alert_message_success = R.string.account_deletion_alert_message_success;
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;

    /**
     * The ok and cancel button titles, then the thank-you and password reset messages.
     */
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int application_alert_message_thank_you = R.string.application_alert_message_thank_you;
    public static final int reset_password_alert_message_success = R.string.reset_password_alert_message_success;
    /**
     * The account deletion warning shown in chat, and the subject and body of the deletion
     * message.
     */
    public static final int chat_alert_title_warning_account_deletion = R.string.chat_alert_title_warning_account_deletion;
    public static final int chat_alert_message_warning_account_deletion = R.string.chat_alert_message_warning_account_deletion;
    public static final int message_account_delete_subject = R.string.message_account_delete_subject;
    public static final int message_account_delete_body = R.string.message_account_delete_body;
    /**
     * The call quick action's button title and alert message, then the no-internet and
     * invalid-discount texts.
     */
    public static final int quick_action_button_title_call = R.string.quick_action_button_title_call;
    public static final int quick_action_alert_message_call = R.string.quick_action_alert_message_call;
    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
    public static final int application_alert_title_invalid_discount = R.string.application_alert_title_invalid_discount;
    /**
     * The three basket out-of-stock strings, named as a title, content and button.
     */
    public static final int basket_out_of_stock_title = R.string.basket_out_of_stock_title;
    public static final int basket_out_of_stock_content = R.string.basket_out_of_stock_content;
    public static final int basket_out_of_stock_button = R.string.basket_out_of_stock_button;
    /**
     * Two search filter labels.
     */
    public static final int search_filter_text_items = R.string.search_filter_text_items;
    public static final int search_filter_text_filter = R.string.search_filter_text_filter;
}
