package com.google.android.exoplayer2.ui;

import app.shopify.ResultCallback2;

/** The app's merged runnable (obfuscated name); mode 8: tells a search callback the request failed. */
public final class c0_2 implements Runnable {
    final Object target;
    final int mode;

    public c0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((ResultCallback2) target).onResult(false);
    }
}
