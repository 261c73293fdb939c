/*
 * In kind 4, shows an alert on the shipping fragment's host activity with the first value as text,
 * or a generic error when there is none.
 */
package app.messages;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;

/** Merged small actions; kind 4: the shop's shipping countries could not be loaded, the shipping step says so. */
public final class MessageRunnable implements Runnable {
    public final Object target;
    public final Object[] values;
    public final int kind;

    public MessageRunnable(Object target, Object[] values, int kind) {
        this.target = target;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) return;
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        // String.valueOf accepts any non-null value; for example, an exception shows its toString
        // text.
        String message = values != null && values.length > 0 && values[0] != null ? String.valueOf(values[0]) : fragment.getString(R.string.ann_error_has_occured);
        // Uses getHostActivity rather than getActivity, and upper-cases the OK label in the
        // default locale.
        new AlertDialogHelper(fragment.getHostActivity()).showMessage(message, fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
