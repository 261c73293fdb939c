/*
 * Stores an event time and a long and forwards both to L on the AnalyticsListener given to invoke.
 * The fields sit after the methods but are set by the constructor.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class TimestampEventCallback implements x4.n_2.a_2 {
    public TimestampEventCallback(AnalyticsListener.EventTime eventTime, long timestamp) {
        this.event = eventTime;
        this.timestamp = timestamp;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).L(this.event, this.timestamp);
    }
    public final AnalyticsListener.EventTime event;
    public final long timestamp;
}
