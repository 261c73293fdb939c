package app.res;

import com.belrito.R;

/** The app's string resource ids under the name some callers use. */
public final class StringRes2 {
    public static final int application_alert_message_checkout_no_shipping = R.string.application_alert_message_checkout_no_shipping;

    private StringRes2() {
    }
}
