package com.belrito.base.activity;

/** The profile detail screen (J32). */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public static final int INIT_MARKER = 0;
}
