/*
 * A Runnable that carries a target, values, a dialog and a kind. When run, it acts only for kind
 * 1, dismissing the dialog if one was given.
 */
package app.notification;

import androidx.appcompat.app.AlertDialog;

/** Merged small actions; kind 1: a shipping result arrived, so its progress dialog goes. */
public final class UiRunnable2 implements Runnable {
    public final Object target;
    public final Object[] values;
    public final AlertDialog dialog;
    public final int kind;

    public UiRunnable2(Object target, Object[] values, AlertDialog dialog, int kind) {
        this.target = target;
        this.values = values;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind, or a null dialog, makes run do nothing. The target and values are never
        // read here.
        if (kind == 1 && dialog != null) dialog.dismiss();
    }
}
