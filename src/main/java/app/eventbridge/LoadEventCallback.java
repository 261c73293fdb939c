/*
 * Stores an event time and two load records, and passes them in that order to b on the
 * AnalyticsListener given to invoke.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class LoadEventCallback implements x4.n_2.a_2 {
    public LoadEventCallback(AnalyticsListener.EventTime eventTime, i4.j_2 loadEventInfo, i4.m_2 mediaLoadData) {
        this.event = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).b(this.event, this.loadEventInfo, this.mediaLoadData);
    }
    public final AnalyticsListener.EventTime event;
    public final i4.j_2 loadEventInfo;
    public final i4.m_2 mediaLoadData;
}
