package com.appsflyer.internal;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

/**
 * Merged small actions; selector 2 opens the given store link (the force-update alert's button).
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int selector;

    public b_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BelritoApplication.instance.startActivity(intent);
        }
    }
}
