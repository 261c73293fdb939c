package com.belrito.base.activity;

/** The product customiser screen (J21). */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    // -- j15
    public static final int DEFAULT_FLAG = 0;
}
