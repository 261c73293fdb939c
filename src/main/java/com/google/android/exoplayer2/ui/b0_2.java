package com.google.android.exoplayer2.ui;

/** Merged small actions; kind 4: the shipping step's "please fill" alert was read, so its Continue works again. */
public final class b0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) new app.callbacks.ViewStateRunnable(target, 1).run();
    }
}
