/*
 * When run, sets the stored CartWebViewClient's alipayHandled flag back to false for any mode; the
 * target must be that client.
 */
package com.google.android.exoplayer2.ui;

import app.analytics.CartWebViewClient;

/** The app's merged runnable (obfuscated name); mode 4: some time after the Alipay page, its app links open again. */
public final class n0_2 implements Runnable {
    final Object target;
    final int mode;

    public n0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((CartWebViewClient) target).alipayHandled = false;
    }
}
