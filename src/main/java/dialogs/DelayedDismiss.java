/*
 * When run, dismisses the dialog if it is still showing, then runs the shared EventPostRunnable
 * instance. The showing check skips the dismiss for a dialog already closed elsewhere.
 */
package dialogs;

import android.app.AlertDialog;

/** Closes the main screen's progress dialog once the reload is done; the open product list then loads again in the new currency. */
public final class DelayedDismiss implements Runnable {
    final Object owner;
    final AlertDialog dialog;
    final int kind;

    public DelayedDismiss(Object owner, AlertDialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) dialog.dismiss();
        app.actions.EventPostRunnable.INSTANCE.run();
    }
}
