// Stand-in for zxing-android-embedded's IntentIntegrator: opens the given capture activity for a scan result.
package scanner;

import android.app.Activity;
import android.content.Intent;

public class IntentBuilder {
    public static final int REQUEST_CODE = 0x0000c0de;
    final Activity activity;
    public Class<?> captureActivity;
    boolean orientationLocked = true;

    public IntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public IntentBuilder setOrientationLocked(boolean locked) {
        orientationLocked = locked;
        return this;
    }

    public void launch() {
        // Needs captureActivity set first; the library falls back to its own CaptureActivity when
        // none is given.
        activity.startActivityForResult(new Intent(activity, captureActivity).putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked), REQUEST_CODE);
    }
}
