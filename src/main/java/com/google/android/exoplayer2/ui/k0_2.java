/*
 * On every click, casts the stored target to SearchEvent and passes its query to openSearch as a
 * TYPE1 product search, with the other filters null.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import app.analytics.ContentTypes;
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
        ShopUtils.openSearch(v.getContext(), "TYPE1", ((SearchEvent) target).getQuery(), null, null, null, ContentTypes.Type.PRODUCT.toString());
    }
}
