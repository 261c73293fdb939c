/*
 * Runnable dispatching on kind. Kind 4 takes the shipping fragment out of a fragment reference and
 * runs PendingActionRunnable mode 1 on it at once, on the calling thread. Other kinds do nothing.
 */
package tasks;

import com.belrito.base.fragment.CommonShippingFragment;

/** Merged small actions; kind 4: the shipping step's alert was read, so its Continue works again. */
public final class DialogDismissListener implements Runnable {
    public final Object target;
    public final int kind;

    public DialogDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) new app.callbacks2.PendingActionRunnable(((CommonShippingFragment.ShippingFragmentRef) target).fragment, 1).run();
    }
}
