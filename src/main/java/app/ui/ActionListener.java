/*
 * With kind 6, runs ViewStateRunnable on the target with mode 1, synchronously on the same thread;
 * other kinds do nothing.
 */
package app.ui;

/** Merged small actions; kind 6: the shipping step's warning was read, so its Continue works again. */
public final class ActionListener implements Runnable {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) new app.callbacks.ViewStateRunnable(target, 1).run();
    }
}
