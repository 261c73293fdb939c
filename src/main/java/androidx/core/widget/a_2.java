/*
 * Runs target as a Runnable only for mode 4 with a non-null target; any other mode, or a null
 * target, does nothing.
 */
package androidx.core.widget;

/** The app's merged runnable (obfuscated name); 4: runs the dialog button's action once the dialog has closed. */
public final class a_2 implements Runnable {
    final Object target;
    final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 4 && target != null) ((Runnable) target).run();
    }
}
