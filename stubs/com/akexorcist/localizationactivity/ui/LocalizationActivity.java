// Stand-in for LocalizationActivity's base activity (the real one extends AppCompatActivity).
package com.akexorcist.localizationactivity.ui;

import android.app.Activity;

public class LocalizationActivity extends Activity {
}
