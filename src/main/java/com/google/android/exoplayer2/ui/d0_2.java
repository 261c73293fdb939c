/*
 * Restores the basket screen after work finishes: it hides the progress layout and empties the
 * etSearch input, then redraws the discount views before the totals. The target must be a
 * CommonBasketActivity.
 */
package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.CommonBasketActivity;

/** The app's merged runnable (obfuscated name); mode 1: the basket shows its checkout again after a gift card was applied. */
public final class d0_2 implements Runnable {
    final Object target;
    final int mode;

    public d0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        activity.progressLayout.setVisibility(android.view.View.GONE);
        activity.etSearch.setText("");
        activity.updateDiscountViews();
        activity.updateTotals();
    }
}
