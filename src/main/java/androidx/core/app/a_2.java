/*
 * A Runnable whose kind is fixed at construction; only kind 3 acts, calling onConfirmResult("YES")
 * on target, which must then be a ReviewFragmentCallback.
 */
package androidx.core.app;

import app.callbacks.ReviewFragmentCallback;

/** The app's merged runnable; 3: the start-up error alert's button, which runs start-up again. */
public final class a_2 implements Runnable {
    final Object target;
    final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) ((ReviewFragmentCallback) target).onConfirmResult("YES");
    }
}
