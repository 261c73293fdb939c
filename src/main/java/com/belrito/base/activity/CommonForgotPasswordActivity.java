package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The forgot-password screen; its form comes with job J31.
 */
public class CommonForgotPasswordActivity extends AppCompatActivity {
    // -- j15
    public static final int DEFAULT_FLAG = 0;
}
