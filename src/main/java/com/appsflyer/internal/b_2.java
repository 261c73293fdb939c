package com.appsflyer.internal;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

/**
 * Merged small actions that open a link: 2 and 4 the store page (force-update alert), 1 the shop's web site.
 */
public class b_2 implements Runnable {
    public final Object target;
    public final int selector;

    public b_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 1 || selector == 2 || selector == 4) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BelritoApplication.instance.startActivity(intent);
        }
    }
}
