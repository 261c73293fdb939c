// Stand-in for the media player's timed metadata (ID3, stream info) that the player hands its analytics listeners;
// nothing is decoded, so it holds no entries.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
    public int length() {
        // Always 0 here, while ExoPlayer's Metadata returns its number of entries.
        return 0;
    }
}
