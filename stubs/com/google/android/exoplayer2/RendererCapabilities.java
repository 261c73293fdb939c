// Stand-in for ExoPlayer's RendererCapabilities: the track type a renderer plays.
package com.google.android.exoplayer2;

public interface RendererCapabilities {
    int getTrackType();
}
