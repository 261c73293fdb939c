/*
 * Shows an error dialog for a CommonShippingFragment, with an uppercased OK button. The message is
 * the first argument when one is given, and a generic error string otherwise.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import app.res.StringRes2;

public final class ErrorDialogRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ErrorDialogRunnable(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void run() {
        Fragment fragment = this.fragment;
        Object[] args = this.args;

        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(fragment.getContext());
        // args[0] must be a String when present; a null or empty array falls back to the generic
        // text.
        String message = (args != null && args.length > 0) ? (String) args[0] : fragment.getString(StringRes2.ann_error_has_occured);
        String buttonText = fragment.getString(StringRes2.button_title_ok).toUpperCase();
        // The OK action is a ShippingUiTask with code 1, and the final false is passed unchanged
        // to showMessageDialog.
        alertDialogHelper.showMessageDialog(message, buttonText, new ShippingUiTask(fragment, 1), false);
    }
}
