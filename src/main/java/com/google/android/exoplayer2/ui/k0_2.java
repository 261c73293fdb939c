package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.ShopUtils;
import f9.SearchEvent;

/** The app's merged click listener (obfuscated name); mode 4: search the whole shop for the event's query. */
public final class k0_2 implements View.OnClickListener {
    final Object target;
    final int mode;

    public k0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Class screen = ShopUtils.getActivityClass("search", true);
        if (screen != null) v.getContext().startActivity(new Intent(v.getContext(), screen).putExtra("query", ((SearchEvent) target).getQuery()));
    }
}
