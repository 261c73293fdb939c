package com.belrito.base.activity;

import android.view.View;

/** The sign-up screen (J31); here only what the search path's shared runnable names. */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public View loadingView;
}
