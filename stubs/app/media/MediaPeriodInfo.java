// Stand-in for ExoPlayer's MediaPeriodInfo: a period's id, where it starts and ends, and its duration (microseconds).
package app.media;

import app.helper.MediaSource;

public final class MediaPeriodInfo {
    public final MediaSource.MediaPeriodId id;
    public final long startPositionUs, endPositionUs, durationUs;

    public MediaPeriodInfo(MediaSource.MediaPeriodId id, long startPositionUs, long endPositionUs, long durationUs) {
        this.id = id;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
    }
}
