// Stand-in for ExoPlayer's ClippingMediaPeriod: a period limited to startUs..endUs of the period it wraps, which does the work.
package app.helper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.SampleStream;

import v4.ExoTrackSelection;

public final class ClippingMediaPeriod implements MediaPeriod {
    public final MediaPeriod mediaPeriod;
    public long startUs, endUs;

    /**
     * enableInitialDiscontinuity is ignored here, unlike ExoPlayer, which uses it. selectTracks
     * below also forwards without wrapping streams or clamping positions to startUs..endUs.
     */
    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public long getBufferedPositionUs() {
        long position = mediaPeriod.getBufferedPositionUs();
        return position == C.TIME_END_OF_SOURCE || (endUs != C.TIME_END_OF_SOURCE && position >= endUs) ? C.TIME_END_OF_SOURCE : position;
    }

    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }
}
