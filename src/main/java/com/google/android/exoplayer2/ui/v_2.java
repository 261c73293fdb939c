/*
 * Runs by kind. Kind 2 opens the website URL from the Realm store settings, in a view intent
 * started by the target activity. Kind 4 passes true to the ResultCallback target's a. Other kinds
 * do nothing.
 */
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.analytics.BasketRepository;
import app.shopify.ResultCallback;
import io.realm.Realm;

/** The app's merged runnable; 2: opens the shop's web site (start-up's error alert), 4: tells the listener the call succeeded. */
public final class v_2 implements Runnable {
    final Object target;
    final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) ((Activity) target).startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(BasketRepository.getStoreSettings(Realm.getDefaultInstance()).getWebsiteUrl())));
        if (kind == 4) ((ResultCallback) target).a(true);
    }
}
