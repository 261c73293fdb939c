package com.google.android.exoplayer2.ui;

import app.shopify.ResultCallback;

/** The app's merged runnable; 4: tells the listener the call succeeded. */
public final class v_2 implements Runnable {
    final Object target;
    final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) ((ResultCallback) target).a(true);
    }
}
