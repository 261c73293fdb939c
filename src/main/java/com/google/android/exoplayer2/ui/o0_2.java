/*
 * Runs one action chosen by mode. Mode 2 sends back-press to the customise screen. Mode 3 opens
 * the shop URL from the Realm config in a view intent, started from the PreviewErrorRunnable's
 * activity context. Other modes do nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import app.analytics.BasketRepository;
import app.callbacks.PreviewErrorRunnable;
import io.realm.Realm;

/** The app's merged runnable (obfuscated name); 2: the customiser closes after its error, 3: the preview start-up's error alert opens the shop's web site. */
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
        // The config is read at run time, so the shop URL in use is the one stored when this runs.
        if (mode == 3) ((PreviewErrorRunnable) target).activity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(BasketRepository.getConfig(Realm.getDefaultInstance()).getShopUrl())));
    }
}
