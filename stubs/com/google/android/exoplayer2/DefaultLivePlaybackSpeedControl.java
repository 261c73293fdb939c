// Stand-in for ExoPlayer's DefaultLivePlaybackSpeedControl: keeps the speed bounds and target offsets it is built with.
package com.google.android.exoplayer2;

public final class DefaultLivePlaybackSpeedControl implements LivePlaybackSpeedControl {
    public final float fallbackMinPlaybackSpeed, fallbackMaxPlaybackSpeed;
    public final long minTargetOffsetUs, maxTargetOffsetUs;

    /**
     * Drops the update interval, control factor, smoothing factor and clock, and adjusts no speed,
     * unlike ExoPlayer.
     */
    public DefaultLivePlaybackSpeedControl(float fallbackMinPlaybackSpeed, float fallbackMaxPlaybackSpeed, long minUpdateIntervalMs,
            float proportionalControlFactor, long minTargetOffsetUs, long maxTargetOffsetUs, float minPossibleLiveOffsetSmoothingFactor, Object clock) {
        this.fallbackMinPlaybackSpeed = fallbackMinPlaybackSpeed;
        this.fallbackMaxPlaybackSpeed = fallbackMaxPlaybackSpeed;
        this.minTargetOffsetUs = minTargetOffsetUs;
        this.maxTargetOffsetUs = maxTargetOffsetUs;
    }
}
