// Stand-in for ExoPlayer's DRM session event dispatcher under its obfuscated name: a_2 is a listener told of DRM key events (a, c).
package com.google.android.exoplayer2.drm;

public final class b_2 {
    public interface a_2 {
        void a();

        void c();
    }
}
