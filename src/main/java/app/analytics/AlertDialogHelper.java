/*
 * Builds and shows the app's framework alert dialogs on one context and keeps the most recent one
 * in alert, so start and show can reopen it. Most message variants go through o, which wires a
 * single button through DelayedRunnableClickListener so that the action runs after the dialog has
 * gone. The no-connection, two-button and confirm variants wire their buttons directly. The title,
 * icon and default-label variants call o and then change the alert it stored, and the static
 * helpers colour views with ShopUtils' theme colour.
 */
package app.analytics;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.belrito.R;

/**
 * Shows the app's alert dialogs on the given context; a button runs its action after the dialog
 * closes.
 */
public class AlertDialogHelper {
    public final Context context;
    /** The framework alert of the one-button messages. */
    public AlertDialog alert;

    public AlertDialogHelper(Context context) {
        this.context = context;
        // activity is null whenever the helper is built on a context that is not an Activity, so
        // code that uses it must check first.
        this.activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    /** A message with one button that closes it and runs the action after (DelayedRunnableClickListener). */
    public void o(String message, String buttonTitle, Runnable action, boolean cancelable) {
        // Each call replaces alert, so start and show reopen only the newest dialog this helper
        // built.
        alert = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonTitle, (DialogInterface d, int which) -> {
                    // With a null action the button only closes the dialog, which an AlertDialog
                    // button does by default.
                    if (action != null) {
                        // onClick is given null for its view, so the listener must not need one;
                        // it receives this helper as its session.
                        new DelayedRunnableClickListener(session, action).onClick(null);
                    }
                })
                .show();
    }

    /** The no-connection alert: its button retries, and the optional cancel action runs on cancel. */
    public void k(Runnable retry, boolean cancelable, Runnable cancelAction) {
        alert = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alert_title_warning))
                .setMessage(context.getString(R.string.application_alert_message_no_internet_content))
                .setCancelable(cancelable)
                .setPositiveButton(context.getString(R.string.application_alert_button_title_try_again),
                        (DialogInterface d, int which) -> retry.run())
                .show();
        // Adding the cancel listener after show is enough, because a cancel only comes later from
        // back or an outside tap, and only when cancelable is true; retry must be non-null, since
        // the button calls it without a check.
        if (cancelAction != null) {
            alert.setOnCancelListener(d -> cancelAction.run());
        }
    }

    /** Shows the prepared dialog again, if there is one. */
    public void start() {
        // Does nothing before any dialog has been built, or while the last one is still on screen.
        if (alert != null && !alert.isShowing()) {
            alert.show();
        }
    }

    public void showMessage(String message, String buttonTitle, Runnable action, boolean cancelable) {
        o(message, buttonTitle, action, cancelable);
    }

    public void showMessageDialog(String message, String buttonTitle, Runnable action, boolean cancelable) {
        o(message, buttonTitle, action, cancelable);
    }

    /** A message whose first button runs the action and whose second button runs the other action. */
    public void showAlertWithAction(String message, String buttonTitle, Runnable action, boolean cancelable,
            String otherTitle, Runnable otherAction) {
        // Both actions must be non-null; they run straight from the click while the dialog is
        // closing, not delayed the way o delays its action.
        alert = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonTitle, (DialogInterface d, int which) -> action.run())
                .setNegativeButton(otherTitle, (DialogInterface d, int which) -> otherAction.run())
                .show();
    }

    /** A question under a title: the first button runs the action, the second only closes. */
    public void showConfirm(String title, String message, Runnable action, String okTitle, String cancelTitle) {
        // The second button has no listener, so it only closes the dialog; action must be
        // non-null.
        alert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, (DialogInterface d, int which) -> action.run())
                .setNegativeButton(cancelTitle, null)
                .show();
    }

    /** A list of quantities 1 to 10; the chosen one goes to the callback. */
    public void showQuantityPicker(IndexCallback callback) {
        // The labels run from 1 to 10, and the handler passes which + 1, so tapping the first row
        // (which 0) sends 1.
        String[] values = new String[10];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(i + 1);
        // Built with the framework builder and not stored in alert, so start and show cannot
        // reopen the picker.
        new android.app.AlertDialog.Builder(context).setItems(values, (DialogInterface d, int which) -> callback.onSelect(which + 1)).show();
    }

    public void show() {
        start();
    }

    public final android.app.Activity activity;
    /** The app's own alert (icon, title, message and buttons) that callers build, show and wire. */
    public com.belrito.base.util.BelritoAlertDialogBuilder builder;

    public void showAlert(String message, String buttonTitle, Runnable action, boolean cancelable) {
        o(message, buttonTitle, action, cancelable);
    }

    /** Gives the shown alert's title the theme colour. */
    public static void styleDialog(com.belrito.base.util.BelritoAlertDialogBuilder builder, Context context) {
        ((android.widget.TextView) builder.findViewById(R.id.alertTitle)).setTextColor(ShopUtils.getThemeColor());
    }

    /** An alert button in the theme colour with white text. */
    public static void styleButton(Context context, android.widget.TextView button) {
        // The theme colour is read from ShopUtils on each call, so a button styled later follows
        // any change to it.
        button.setBackgroundColor(ShopUtils.getThemeColor());
        button.setTextColor(0xFFFFFFFF);
    }

    /** The alert's second button: white with text in the theme colour. */
    public static void styleNegativeButton(Context context, android.widget.TextView button) {
        button.setBackgroundColor(0xFFFFFFFF);
        button.setTextColor(ShopUtils.getThemeColor());
    }

    public void showSuccessDialog(String message, String buttonTitle, Runnable action) {
        // A null buttonTitle falls back to the OK string, and the dialog is never cancelable.
        o(message, buttonTitle != null ? buttonTitle : context.getString(R.string.button_title_ok), action, false);
    }

    public void showWarningDialog(String title, String message, String buttonTitle, Runnable action, boolean cancelable) {
        o(message, buttonTitle != null ? buttonTitle : context.getString(R.string.button_title_ok), action, cancelable);
        // The title is set on the dialog that o has just shown and stored, so this step must come
        // after o.
        alert.setTitle(title);
    }

    public void showIconAlert(int icon, String title, String message, String buttonTitle, Runnable action, boolean cancelable) {
        showWarningDialog(title, message, buttonTitle, action, cancelable);
        // The icon is added to the alert while it is already showing, after the title.
        alert.setIcon(icon);
    }

    public void show(String title, String message, String buttonTitle, Runnable action, boolean cancelable) {
        showWarningDialog(title, message, buttonTitle, action, cancelable);
    }

    /** The helper as the click listeners built on it reach its context (page.session.context). */
    public final AlertDialogHelper session = this;

    public void showAlert(String title, String message, String buttonTitle, Runnable action, boolean cancelable) {
        showWarningDialog(title, message, buttonTitle, action, cancelable);
    }

    /** The no-connection alert under the name the retry steps use. */
    public void show(Runnable retry, boolean cancelable, Runnable cancelAction) {
        k(retry, cancelable, cancelAction);
    }

    /** Tells that the basket has changed; OK runs the listener (it loads the basket again). */
    public void showDialog(Runnable listener) {
        // The dialog is not cancelable, so it can be closed only through OK, which runs listener
        // when listener is non-null.
        o(context.getString(R.string.basket_checkout_changed), context.getString(R.string.button_title_ok), listener, false);
    }

    public void showConfirmDialog(Runnable listener) {
        showDialog(listener);
    }
}
