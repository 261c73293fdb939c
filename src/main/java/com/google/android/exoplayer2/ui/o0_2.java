package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.CustomizeProductDetailActivity;

/** The app's merged runnable (obfuscated name); 2: the customiser closes after its error. */
public final class o0_2 implements Runnable {
    final Object target;
    final int mode;

    public o0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) ((CustomizeProductDetailActivity) target).onBackPressed();
    }
}
