/*
 * Dispatches on the mode when run. Mode 4 runs a ViewStateRunnable over the target with selector
 * 1, mode 5 casts the target to Runnable and runs it, and any other mode does nothing.
 */
package com.google.android.exoplayer2.ui;

/**
 * The app's merged runnable (obfuscated name); mode 4: the shipping step's "please fill" alert was read, so its Continue
 * works again; mode 5: runs the wrapped runnable (a dialog button's action after the dialog closes).
 */
public final class b0_2 implements Runnable {
    final Object target;
    final int mode;

    public b0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 4) new app.callbacks.ViewStateRunnable(target, 1).run();
        if (mode == 5) ((Runnable) target).run();
    }
}
