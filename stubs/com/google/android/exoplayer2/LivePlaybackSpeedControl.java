// Stand-in for ExoPlayer's LivePlaybackSpeedControl (only the type is used).
package com.google.android.exoplayer2;

/**
 * Declares none of ExoPlayer's speed-control methods.
 */
public interface LivePlaybackSpeedControl {
}
