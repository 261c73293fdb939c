/*
 * Reports a first rendered frame by handing the event time, an untyped payload and a long to
 * onRenderedFirstFrame on the listener given to invoke. The payload is passed through as a plain
 * Object.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class ObjectEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final Object payload;
    public final long timestamp;
    public ObjectEventCallback(AnalyticsListener.EventTime eventTime, Object payload, long timestamp) {
        this.event = eventTime;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = this.event;
        Object payload = this.payload;
        long timestamp = this.timestamp;

        ((AnalyticsListener) listener).onRenderedFirstFrame(eventTime, payload, timestamp);
    }
}
