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

    /** 1 idle, 3 ready (playing when playWhenReady). */
    public int getPlaybackState() {
        return released ? 1 : 3;
    }

    boolean released;

    public void release() {
        released = true;
    }
}
