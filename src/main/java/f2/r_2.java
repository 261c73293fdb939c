package f2;

import app.callbacks.ReviewFragmentCallback;

/** The app's merged runnable; 1: the start-up error alert's button, which runs start-up again. */
public final class r_2 implements Runnable {
    final Object target;
    final int kind;

    public r_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) ((ReviewFragmentCallback) target).onConfirmResult("YES");
    }
}
