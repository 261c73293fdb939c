// Stand-in for ExoPlayer's MediaItem: an item by its media id; c_2 is its ClippingConfiguration (a_2 the builder, d_2 the built ClippingProperties, l the creator), f_2 its LiveConfiguration. a(field) is a field's bundle key (base-36 text).
package com.google.android.exoplayer2;

public final class MediaItem {
    public final String mediaId;

    public MediaItem(String mediaId) {
        this.mediaId = mediaId;
    }

    public static class c_2 implements Bundleable {
        /**
         * Never assigned here, so it stays null; ExoPlayer sets a creator that rebuilds the
         * properties from a Bundle.
         */
        public static Bundleable.Creator<d_2> l;
        public final long startPositionMs, endPositionMs;
        public final boolean relativeToLiveWindow, relativeToDefaultPosition, startsAtKeyFrame;

        c_2(a_2 builder) {
            startPositionMs = builder.a;
            endPositionMs = builder.b;
            relativeToLiveWindow = builder.c;
            relativeToDefaultPosition = builder.d;
            startsAtKeyFrame = builder.e;
        }

        public static String a(int field) {
            return Integer.toString(field, 36);
        }

        public static final class a_2 {
            public long a, b = Long.MIN_VALUE;
            public boolean c, d, e;

            public d_2 a() {
                return new d_2(this);
            }
        }
    }

    public static final class d_2 extends c_2 {
        d_2(c_2.a_2 builder) {
            super(builder);
        }
    }

    public static final class f_2 implements Bundleable {
        public final long targetOffsetMs, minOffsetMs, maxOffsetMs;
        public final float minPlaybackSpeed, maxPlaybackSpeed;

        public f_2(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
            this.targetOffsetMs = targetOffsetMs;
            this.minOffsetMs = minOffsetMs;
            this.maxOffsetMs = maxOffsetMs;
            this.minPlaybackSpeed = minPlaybackSpeed;
            this.maxPlaybackSpeed = maxPlaybackSpeed;
        }

        public static String a(int field) {
            return Integer.toString(field, 36);
        }
    }
}
