// Stand-in for UXCam's map screenshot callback under its obfuscated name: aa_2 receives the map's snapshot.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class dq {
    public interface aa_2 {
        void a(Bitmap bitmap);
    }
}
