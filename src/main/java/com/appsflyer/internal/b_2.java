/*
 * The target depends on the selector: for 1, 2 and 4 it is a URL string opened with a view intent,
 * and for 3 it is an address web view client whose pick-up list is shown; other selectors do
 * nothing.
 */
package com.appsflyer.internal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.AddressWebViewClient;

import com.belrito.BelritoApplication;

/**
 * Merged small actions: 2 and 4 open the store page (force-update alert), 1 the shop's web site;
 * 3: the web checkout chose pick-up, so the chooser shows its pick-up list.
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
        if (selector == 3) ((AddressWebViewClient) target).activity.pickUpListRv.setVisibility(View.VISIBLE);
        else if (selector == 1 || selector == 2 || selector == 4) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) target));
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BelritoApplication.instance.startActivity(intent);
        }
    }
}
