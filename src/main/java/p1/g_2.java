/*
 * Runnable that runs its target as a Runnable; a target that is not a Runnable throws
 * ClassCastException when run.
 */
package p1;

/** Posted actions chosen by mode: 5 runs a dialog button's action after the dialog has closed. */
public final class g_2 implements Runnable {
    public final Object target;
    public final int mode;

    public g_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
