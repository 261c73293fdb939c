// Stand-in for ExoPlayer's SimpleExoPlayer: S = position, G = duration, Y = seekTo, u = setPlayWhenReady, y = pause; the position runs with the clock while playing (nothing is decoded), and each added listener hears when playing starts or stops (k0).
package com.google.android.exoplayer2;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class w_2 implements Player {
    long position, duration, startedAt;
    boolean playWhenReady, prepared;

    public long S() {
        return playWhenReady && prepared ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public long getCurrentPosition() {
        return S();
    }

    public long G() {
        return duration;
    }

    public void Y(long positionMs) {
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        startedAt = SystemClock.uptimeMillis();
    }

    public void u(boolean play) {
        boolean wasPlaying = isPlaying();
        position = S();
        startedAt = SystemClock.uptimeMillis();
        playWhenReady = play;
        notifyIsPlaying(wasPlaying);
    }

    final List<Player.c_2> listeners = new ArrayList<>();

    public void addListener(Player.c_2 listener) {
        listeners.add(listener);
    }

    public boolean isPlaying() {
        return playWhenReady && prepared;
    }

    void notifyIsPlaying(boolean wasPlaying) {
        if (isPlaying() == wasPlaying) return;
        for (Player.c_2 listener : new ArrayList<>(listeners)) listener.k0(isPlaying());
    }

    public void prepare() {
        boolean wasPlaying = isPlaying();
        position = S();
        startedAt = SystemClock.uptimeMillis();
        prepared = !released;
        notifyIsPlaying(wasPlaying);
    }

    public void y() {
        u(false);
    }

    /** 1 idle, 3 ready (playing when playWhenReady). */
    public int getPlaybackState() {
        // Only idle (1) or ready (3) is returned, while ExoPlayer also reports buffering (2) and
        // ended (4); the position here keeps running past the duration instead of ending.
        return released || !prepared ? 1 : 3;
    }

    boolean released;

    public void release() {
        u(false);
        released = true;
        prepared = false;
    }
}
