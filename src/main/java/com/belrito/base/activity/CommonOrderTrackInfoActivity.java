package com.belrito.base.activity;

/** The order tracking screen; its toolbar back button is wired by its callers. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
}
