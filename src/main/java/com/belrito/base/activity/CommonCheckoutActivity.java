package com.belrito.base.activity;

import android.view.View;

/** The checkout screen; the members the sign-up and shipping callbacks use. */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View progressLayout;
}
