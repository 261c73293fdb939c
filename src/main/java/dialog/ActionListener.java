/*
 * Pairs an AlertDialogHelper with an integer kind. Both are fixed at construction and exposed for
 * the code that acts on them.
 */
package dialog;

import app.analytics.AlertDialogHelper;

/** A dialog's action of a kind (7: after a phone call). */
public class ActionListener {
    public final AlertDialogHelper helper;
    public final int kind;

    public ActionListener(AlertDialogHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }
}
