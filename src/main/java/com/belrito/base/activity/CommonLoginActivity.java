package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen that start-up opens when the shop requires sign-in and no customer is known.
 * Its form comes with the sign-in job (J30).
 */
public class CommonLoginActivity extends AppCompatActivity {
}
