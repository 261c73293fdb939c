// Stand-in for zxing-android-embedded's CaptureActivity (the camera is a device): it hands back, as the scan's result, the code shown to it in the "barcode" extra; without one it waits until closed.
package scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("barcode");
        if (code != null) {
            // Always CODE_128 here; the library reports the format of the code it actually
            // decoded.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
            finish();
        }
    }
}
