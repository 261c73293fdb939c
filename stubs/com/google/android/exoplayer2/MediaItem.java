// Stand-in for ExoPlayer's MediaItem: an item by its media id.
package com.google.android.exoplayer2;

public final class MediaItem {
    public final String mediaId;

    public MediaItem(String mediaId) {
        this.mediaId = mediaId;
    }
}
