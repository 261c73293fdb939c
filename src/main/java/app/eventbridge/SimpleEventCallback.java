/*
 * Holds a single event time and hands it to d0 on the AnalyticsListener passed to invoke; no other
 * data is kept.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class SimpleEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public SimpleEventCallback(AnalyticsListener.EventTime eventTime) {
        this.event = eventTime;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).d0(this.event);
    }
}
