package res;

import com.belrito.R;

/** The app's string resource ids under this holder's name. */
public final class StringRes2 {
    private StringRes2() {
    }

    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
}
