/*
 * Runs one of two actions on the stored target. Mode 1 confirms with YES on a
 * ReviewFragmentCallback. Every other mode treats the target as a CartWebViewClient and finishes
 * the order flow.
 */
package com.google.android.exoplayer2.ui;

import android.content.Intent;

import com.belrito.BelritoApplication;

import app.analytics.BasketRepository;
import app.analytics.CartWebViewClient;
import app.analytics.ShopUtils;
import app.callbacks.ReviewFragmentCallback;
import io.realm.Realm;

/**
 * The app's merged runnable (obfuscated name); mode 1: the preview start-up's error alert runs start-up again;
 * mode 5: the web checkout's order is placed, so the basket is emptied,
 * the checkout screen closes and the main screen opens on the orders ("from" review or order).
 */
public final class f0_2 implements Runnable {
    final Object target;
    final int mode;

    public f0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ((ReviewFragmentCallback) target).onConfirmResult("YES");
            return;
        }
        CartWebViewClient client = (CartWebViewClient) target;
        // Clearing runs first, so the basket is already empty when the checkout screen finishes
        // and the next screen starts.
        BasketRepository.clearBasket(Realm.getDefaultInstance(), client.context, false, true);
        client.context.finish();
        // getActivityClass picks the main screen that matches the current menu type.
        client.context.startActivity(new Intent(client.context, ShopUtils.getActivityClass(ShopUtils.getMenuType(), true))
                .putExtra("from", BelritoApplication.instance.reviewMode ? "review" : "order"));
    }
}
