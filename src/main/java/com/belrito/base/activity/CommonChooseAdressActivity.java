package com.belrito.base.activity;

/** The address-choice screen of checkout; the members the login's shared click listener uses. */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
}
