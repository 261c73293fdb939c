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

    @Override
    public void onClick(View view) {
        helper.builder.dismiss();
        if (action != null) action.run();
    }
}
