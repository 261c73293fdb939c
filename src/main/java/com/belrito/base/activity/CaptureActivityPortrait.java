package com.belrito.base.activity;

import android.app.Activity;

/** The portrait barcode capture screen (its scanner job fills it); the search filter screen opens it. */
public class CaptureActivityPortrait extends Activity {
}
