package com.belrito.base.activity;

/** The currency chooser (request 900); its list comes with job J05. */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
}
