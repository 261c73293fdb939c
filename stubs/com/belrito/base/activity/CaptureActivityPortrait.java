// Stand-in for the portrait barcode capture screen (the camera is a device): it hands back, as the scan's result, the code shown to it in the "barcode" extra; without one it waits until closed.
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.NavigationClickListener2;

public class CaptureActivityPortrait extends Activity {
    public static int DEFAULT_FLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("barcode");
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
            finish();
            return;
        }
        TextView back = new TextView(this);
        back.setText("<");
        back.setOnClickListener(new NavigationClickListener2(this, 0));
        setContentView(back);
    }
}
