package com.belrito.base.activity;

/** The search screen that the menu's search opens; its content comes with the search job. */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    public void queryShopify() {
    }
}
