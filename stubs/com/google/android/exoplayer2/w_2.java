// Stand-in for ExoPlayer's SimpleExoPlayer: S = position, G = duration, Y = seekTo, u = setPlayWhenReady, y = pause; the position runs with the clock while playing (nothing is decoded).
package com.google.android.exoplayer2;

import android.os.SystemClock;

public class w_2 implements Player {
    long position, duration, startedAt;
    boolean playWhenReady, prepared;

    public long S() {
        return playWhenReady && prepared ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public long G() {
        return duration;
    }

    public void Y(long positionMs) {
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        startedAt = SystemClock.uptimeMillis();
    }

    public void u(boolean play) {
        position = S();
        startedAt = SystemClock.uptimeMillis();
        playWhenReady = play;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void prepare() {
        prepared = !released;
    }

    public void y() {
        u(false);
    }

    /** 1 idle, 3 ready (playing when playWhenReady). */
    public int getPlaybackState() {
        return released || !prepared ? 1 : 3;
    }

    boolean released;

    public void release() {
        u(false);
        released = true;
        prepared = false;
    }
}
