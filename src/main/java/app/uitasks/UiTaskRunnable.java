/*
 * Runs one of two actions on its target. For kind 2 it hides the address chooser's progress and
 * shows an alert with the failure message; for kind 4 it tells the review fragment that its order
 * was placed.
 */
package app.uitasks;

import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import app.analytics.AlertDialogHelper;

/**
 * Merged small actions; kind 2: the chosen address could not be used, the chooser says so; kind 4: the review
 * step's checkout is complete, so its order is recorded.
 */
public final class UiTaskRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public UiTaskRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
            Object[] values = (Object[]) value;
            activity.progressBar.setVisibility(android.view.View.GONE);
            // The first result's text is shown when present; a null or empty results array, or a
            // null first entry, falls back to the generic error string.
            String message = values != null && values.length > 0 && values[0] != null ? String.valueOf(values[0]) : activity.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(activity).showMessage(message, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        } else if (kind == 4) {
            ((CommonReviewFragment) target).orderPlaced();
        }
    }
}
