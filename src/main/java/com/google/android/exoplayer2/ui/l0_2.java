/*
 * Handles two clicks by mode. Mode 1 switches the address chooser to shipping, and any other mode
 * opens a search scoped to a category fragment's collection and menu name.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.theme3.fragment.Theme3CategoryFragment;

import app.analytics.ContentTypes;
import app.analytics.ShopUtils;

/** The app's merged click listener (obfuscated name); mode 1: the address chooser's shipping section; mode 4: search within the list's collection. */
public final class l0_2 implements View.OnClickListener {
    final Object target;
    final int mode;

    public l0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            com.belrito.base.activity.CommonChooseAdressActivity activity = (com.belrito.base.activity.CommonChooseAdressActivity) target;
            // Sets the app-wide address mode and delivery type to 0. It then hides the pickup
            // list, shows the scroll view and moves the section highlight from pickup to shipping.
            com.belrito.BelritoApplication.instance.addressMode = 0;
            com.belrito.BelritoApplication.instance.deliveryType = 0;
            activity.pickUpListRootLy.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.selectSection(activity.sectionShippingIv, activity.sectionShippingTv);
            activity.deselectSection(activity.sectionPickupIv, activity.sectionPickupTv);
            return;
        }
        Theme3CategoryFragment fragment = (Theme3CategoryFragment) target;
        // If the fragment is detached from its activity, the click does nothing, since openSearch
        // needs that activity as its context.
        if (fragment.getActivity() != null) {
            ShopUtils.openSearch(fragment.getActivity(), "TYPE1", null, fragment.getMenuName(), fragment.collectionId, null, ContentTypes.Type.PRODUCT.toString());
        }
    }
}
