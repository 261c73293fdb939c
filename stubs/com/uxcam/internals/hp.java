// Stand-in for UXCam's activity callback under its obfuscated name: aa_2 is told of an activity.
package com.uxcam.internals;

import android.app.Activity;

public final class hp {
    public interface aa_2 {
        void a(Activity activity);
    }
}
