// Stand-in for ExoPlayer's C constants: the ones the app's copies read.
package com.google.android.exoplayer2;

public final class C {
    public static final int INDEX_UNSET = -1;
}
