/*
 * Shows the scanner library's capture screen and lays a "<" text button over it, added on top of
 * the content the parent's onCreate sets up.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.NavigationClickListener2;
import scanner.CaptureActivity;

/** The portrait barcode capture screen: the scanner library's capture activity, with a back button. */
public class CaptureActivityPortrait extends CaptureActivity {
    public static int DEFAULT_FLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the parent's onCreate has already finished the activity, no button is added.
        if (isFinishing()) return;
        TextView back = new TextView(this);
        back.setText("<");
        back.setOnClickListener(new NavigationClickListener2(this, 0));
        addContentView(back, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
