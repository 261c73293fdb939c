/*
 * A click listener for alert buttons. It dismisses the helper's dialog first and then runs the
 * action, so the action starts only after the dismiss call.
 */
package app.analytics;

import android.view.View;

/** An alert button: closes the helper's alert, then runs the action. */
public final class DialogButtonListener implements View.OnClickListener {
    final AlertDialogHelper helper;
    final Runnable action;

    public DialogButtonListener(AlertDialogHelper helper, Runnable action) {
        this.helper = helper;
        this.action = action;
    }

    /** Kinds 0 (forgot-password success) and 1 (account deletion) both close and run. */
    public DialogButtonListener(AlertDialogHelper helper, Runnable action, int kind) {
        this(helper, action);
    }

    @Override
    public void onClick(View view) {
        helper.builder.dismiss();
        // A null action makes the button a plain close.
        if (action != null) action.run();
    }
}
