// Stand-in for ExoPlayer's SimpleExoPlayer: S = position, G = duration, Y = seekTo, u = setPlayWhenReady.
package com.google.android.exoplayer2;

public class w_2 {
    long position, duration;
    boolean playWhenReady;

    public long S() {
        return position;
    }

    public long G() {
        return duration;
    }

    public void Y(long positionMs) {
        position = Math.max(0, Math.min(positionMs, duration));
    }

    public void u(boolean play) {
        playWhenReady = play;
    }
}
