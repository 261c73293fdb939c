/*
 * Casts the stored target to the type its mode expects and performs one action. The checks are
 * separate ifs on one value, so at most one of them matches and any other mode does nothing. A
 * target of the wrong type for its mode throws ClassCastException.
 */
package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.CommonBasketActivity;

import app.actions.CustomizeClickListener;
import app.analytics.ShopUtils;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.ResultCallback2;
import com.belrito.R;

/** The app's merged runnable (obfuscated name); mode 2: back to the basket's discount field, mode 4: the preview start-up's error alert runs start-up again, mode 7: the quick-add sheet's variant options flash (customise with no variant chosen), mode 8: tells a search callback the request failed. */
public final class c0_2 implements Runnable {
    final Object target;
    final int mode;

    public c0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) ((CommonBasketActivity) target).discountCodeInput.requestFocus();
        if (mode == 4) ((ReviewFragmentCallback) target).onConfirmResult("YES");
        if (mode == 8) ((ResultCallback2) target).onResult(false);
        // Looks up the quick-add variant layout under the fragment's root view when run, so that
        // view must still exist.
        if (mode == 7) ShopUtils.flashBackground(((CustomizeClickListener) target).fragment.rootView.findViewById(R.id.quickAddVariantLayout));
    }
}
