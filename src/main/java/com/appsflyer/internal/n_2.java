/*
 * Acts only for selector 3: it casts target to AppInitializer and calls restoreSessionState on it,
 * while every other selector returns without effect.
 */
package com.appsflyer.internal;

import app.shopify.AppInitializer;

/**
 * Merged small actions; selector 3 is the no-connection alert's retry, which restarts start-up.
 */
public final class n_2 implements Runnable {
    public final Object target;
    public final int selector;

    public n_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        // For selector 3, target must be an AppInitializer, or the cast throws ClassCastException.
        if (selector == 3) {
            ((AppInitializer) target).restoreSessionState();
        }
    }
}
