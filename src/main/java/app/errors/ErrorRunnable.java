/*
 * In kind 1, shows the review fragment's error in a dialog on its activity, with an upper-cased OK
 * button; other kinds return.
 */
package app.errors;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;

import app.analytics.AlertDialogHelper;

/** Merged small actions; kind 1: the review step's request failed, its message is shown. */
public final class ErrorRunnable implements Runnable {
    public final Object target;
    public final Object[] values;
    public final int kind;

    public ErrorRunnable(Object target, Object[] values, int kind) {
        this.target = target;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) return;
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        // Any non-null first value goes through String.valueOf, so a non-String such as 500 shows
        // as "500". Null or empty values show the generic error text.
        String message = values != null && values.length > 0 && values[0] != null ? String.valueOf(values[0]) : fragment.getString(R.string.ann_error_has_occured);
        // The OK label is upper-cased in the default locale before it is shown.
        new AlertDialogHelper(fragment.getActivity()).showMessage(message, fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
