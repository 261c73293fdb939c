// Stand-in for UXCam's screenshot step under its obfuscated name: b hands the screenshot to the next callback.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class ga_2 {
    public static void b(ga_2 step, ej next, Bitmap bitmap) {
        next.a(bitmap);
    }
}
