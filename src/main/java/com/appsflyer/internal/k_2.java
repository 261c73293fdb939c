/*
 * Carries a target and a selector; when run with selector 1 it wraps the same target in a new
 * ViewStateRunnable with selector 1 and runs it at once, on the current thread.
 */
package com.appsflyer.internal;

/** The app's merged small actions (obfuscated name); selector 1: the shipping step's error alert was read, so the step can go on again. */
public final class k_2 implements Runnable {
    public final Object target;
    public final int selector;

    public k_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 1) new app.callbacks.ViewStateRunnable(target, 1).run();
    }
}
