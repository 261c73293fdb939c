package com.appsflyer.internal;

import app.callbacks.ReviewDialogCallback;

/** Merged small actions; selector 2 closes the write-review screen after its success alert. */
public final class r_2 implements Runnable {
    public final Object target;
    public final int selector;

    public r_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2) {
            ((ReviewDialogCallback) target).activity.finish();
        }
    }
}
