package com.belrito.base.activity;

/** The variant chooser screen; its toolbar basket button is wired by its callers. */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public android.widget.TextView quantityText;
}
