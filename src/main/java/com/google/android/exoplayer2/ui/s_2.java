/*
 * Dispatches clicks by kind. Kind 2 dismisses the AlertDialogHelper's builder, kind 3 passes the
 * target as an Activity to openChatOrLogin, and other kinds ignore the click.
 */
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.view.View;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;

/** The app's merged click listener; 2: an alert's cancel button, 3: feedback, which opens the chat (or login). */
public final class s_2 implements View.OnClickListener {
    final Object target;
    final int kind;

    public s_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) ((AlertDialogHelper) target).builder.dismiss();
        if (kind == 3) ShopUtils.openChatOrLogin((Activity) target);
    }
}
