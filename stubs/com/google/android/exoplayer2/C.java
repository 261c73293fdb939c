// Stand-in for ExoPlayer's C constants: the ones the app's copies read.
package com.google.android.exoplayer2;

public final class C {
    public static final int INDEX_UNSET = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;
    public static final int TRACK_TYPE_NONE = -2;
}
