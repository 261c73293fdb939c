/*
 * Stores an event time, an int and two long values, and forwards them in that order to a on the
 * AnalyticsListener passed to invoke.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class PositionEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final int index;
    public final long startMs;
    public final long endMs;
    public PositionEventCallback(AnalyticsListener.EventTime eventTime, int index, long startMs, long endMs) {
        this.event = eventTime;
        this.index = index;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).a(this.event, this.index, this.startMs, this.endMs);
    }
}
