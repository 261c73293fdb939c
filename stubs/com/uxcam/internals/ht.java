// Stand-in for UXCam's screen tracker under its obfuscated name: a(activity) notes the activity shown; nothing is recorded.
package com.uxcam.internals;

import android.app.Activity;

public final class ht {
    public static void a(Activity activity) {
    }
}
