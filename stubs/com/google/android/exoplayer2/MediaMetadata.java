// Stand-in for ExoPlayer's MediaMetadata: b(field) is the bundle key of a field (base-36 text).
package com.google.android.exoplayer2;

public final class MediaMetadata {
    public static String b(int field) {
        return Integer.toString(field, 36);
    }
}
