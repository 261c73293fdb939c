package com.belrito.base.activity;

/** The checkout address chooser screen (J26). */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
}
