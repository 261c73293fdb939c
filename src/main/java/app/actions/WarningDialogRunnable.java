/*
 * Shows a warning dialog for a CommonShippingFragment, with the warning icon, an uppercased title
 * and an uppercased OK button whose action is an ActionListener with code 6. The message is the
 * first argument when one is given, and a generic error string otherwise.
 */
package app.actions;

import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import app.res.DrawableRes2;
import app.res.StringRes2;
import app.ui.ActionListener;

public final class WarningDialogRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public WarningDialogRunnable(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = this.fragment;
        Object[] args = this.args;

        // The dialog is built with getFragmentContext, whereas ErrorDialogRunnable uses
        // getContext.
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(fragment.getFragmentContext());
        int iconRes = DrawableRes2.warning_icon;
        String title = fragment.getString(StringRes2.alert_title_warning).toUpperCase();
        // args[0] must be a String when present; a null or empty array falls back to the generic
        // error text.
        String message = (args != null && args.length > 0) ? (String) args[0] : fragment.getString(StringRes2.ann_error_has_occured);
        String buttonText = fragment.getString(StringRes2.button_title_ok).toUpperCase();
        // The final false is passed unchanged to showIconAlert.
        alertDialogHelper.showIconAlert(iconRes, title, message, buttonText, new ActionListener(fragment, 6), false);
    }
}
