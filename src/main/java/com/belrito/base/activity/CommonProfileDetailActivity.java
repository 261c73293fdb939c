/*
 * Hosts one account screen chosen by the "from" extra. "TYPE_ORDER" gets the "order" fragment, and
 * anything else, including a missing extra, gets "editProfile". The intent's extras are passed on
 * to the fragment, which replaces the container's contents.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;

import app.analytics.ShopUtils;

/** Hosts the account screen a profile menu item names in "from" (TYPE_ORDER: my orders). */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public static int INIT_MARKER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        String from = getIntent().getStringExtra("from");
        androidx.fragment.app.Fragment fragment = ShopUtils.createFragment("TYPE_ORDER".equals(from) ? "order" : "editProfile", false, this, getIntent().getExtras());
        // A null fragment leaves the container empty; commitAllowingStateLoss avoids the exception
        // thrown when state has already been saved.
        if (fragment != null) getSupportFragmentManager().beginTransaction().replace(R.id.profileDetailContainer, fragment).commitAllowingStateLoss();
    }
}
