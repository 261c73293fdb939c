/*
 * Forwards a video frame-processing offset report, made up of an event time, a long and an int, to
 * onVideoFrameProcessingOffset on the listener passed to invoke.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class LongIntEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final long timestamp;
    public final int index;
    public LongIntEventCallback(AnalyticsListener.EventTime eventTime, long timestamp, int index) {
        this.event = eventTime;
        this.timestamp = timestamp;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onVideoFrameProcessingOffset(this.event, this.timestamp, this.index);
    }
}
