// Stand-in for UXCam's screenshot callback under its obfuscated name: a receives a taken screenshot.
package com.uxcam.internals;

import android.graphics.Bitmap;

public interface ej {
    void a(Bitmap bitmap);
}
