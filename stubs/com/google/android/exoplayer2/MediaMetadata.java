// Stand-in for ExoPlayer's MediaMetadata: b(field) is the bundle key of a field (base-36 text); b_2 is its builder, whose fields are the metadata in the real class's order.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Bundle;

public final class MediaMetadata implements Bundleable {
    public final b_2 values;

    /**
     * Keeps the builder itself, so later builder changes show through; ExoPlayer copies each
     * field.
     */
    MediaMetadata(b_2 values) {
        this.values = values;
    }

    public static String b(int field) {
        return Integer.toString(field, 36);
    }

    public static final class b_2 {
        public CharSequence a, b, c, d, e, f, g, x, y, z, C, D, E;
        public Uri h, m;
        public v_2 i, j;
        public byte[] k;
        public Integer l, n, o, p, r, s, t, u, v, w, A, B;
        public Boolean q;
        public Bundle F;

        public MediaMetadata a() {
            return new MediaMetadata(this);
        }
    }
}
