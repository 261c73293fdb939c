/*
 * In mode 1, shows an alert on the shipping fragment's activity with a message taken from the
 * data, or with a generic error text.
 */
package app.callbacks;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;

/** The app's merged runnable (obfuscated name); 1: no shipping rate could be chosen, the answer's message (or a general error) is shown. */
public final class i2_2 implements Runnable {
    final Object target;
    final Object[] data;
    final int mode;

    public i2_2(Object target, Object[] data, int mode) {
        this.target = target;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 1) return;
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        // Uses the generic string when data is null or empty, or when its first item is not a
        // String. For example, data {42} shows the generic error, while {"No rates"} shows that
        // text.
        String message = data != null && data.length > 0 && data[0] instanceof String ? (String) data[0] : fragment.getString(R.string.ann_error_has_occured);
        new AlertDialogHelper(fragment.getActivity()).showAlert(message, fragment.getString(R.string.button_title_ok), null, true);
    }
}
