// Stand-in for UXCam's screenshot taker under its obfuscated name: b hands a taken screenshot on and says it is done.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class fn {
    public static void b(fn taker, Bitmap bitmap, cj done) {
        done.a();
    }
}
