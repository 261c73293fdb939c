package com.belrito.base.activity;

import android.widget.EditText;

/** The search screen with its search field. */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    public EditText searchInput;
}
