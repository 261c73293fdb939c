// Stand-in for LocalizationActivity's base activity (the real one extends AppCompatActivity).
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty, with no locale handling, unlike the real LocalizationActivity.
 */
public class LocalizationActivity extends AppCompatActivity {
}
