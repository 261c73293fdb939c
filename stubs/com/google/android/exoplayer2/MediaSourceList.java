// Stand-in for ExoPlayer's MediaSourceList: creates and releases the periods of its media sources and tells its refresh listener (the internal player) when a source's timeline changes.
package com.google.android.exoplayer2;

import app.helper.MediaPeriod;
import app.helper.MediaSource;

/**
 * Abstract here; ExoPlayer's MediaSourceList is a concrete final class.
 */
public abstract class MediaSourceList {
    public interface MediaSourceListInfoRefreshListener {
    }

    public MediaSourceListInfoRefreshListener mediaSourceListInfoRefreshListener;

    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId id, w4.Allocator allocator, long startPositionUs);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);
}
