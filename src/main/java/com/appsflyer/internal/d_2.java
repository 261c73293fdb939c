/*
 * Holds an activity and, when run on whatever thread executes it, passes that activity to
 * ShopUtils.processPendingPopups; the constructor only stores its two arguments.
 */
package com.appsflyer.internal;

import android.app.Activity;

import app.analytics.ShopUtils;

/** Runs after the main screen is set up (selector 4): shows the popups kept for it. */
public final class d_2 implements Runnable {
    final Activity activity;
    final int kind;

    public d_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShopUtils.processPendingPopups(activity);
    }
}
