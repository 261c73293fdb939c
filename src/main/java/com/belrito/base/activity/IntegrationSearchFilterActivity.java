package com.belrito.base.activity;

import android.widget.EditText;

/** The search screen with its search field. */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    public EditText searchInput;

    // -- j35
    public static int classInit;
    public boolean hasNextPage;
}
