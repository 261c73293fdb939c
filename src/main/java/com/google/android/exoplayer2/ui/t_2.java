/*
 * On click with kind 5, sends back-press to the stored activity; other kinds ignore the click. For
 * kind 5 the target must be an Activity.
 */
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.view.View;

/** The app's merged click listener; 5: back. */
public final class t_2 implements View.OnClickListener {
    final Object target;
    final int kind;

    public t_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 5) ((Activity) target).onBackPressed();
    }
}
