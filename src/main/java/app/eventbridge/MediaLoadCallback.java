/*
 * Keeps an event time and two track-related objects, and passes them unchanged to onTracksChanged
 * on whichever AnalyticsListener invoke receives; no value is checked first.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class MediaLoadCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final i4.j0_2 loadInfo;
    public final v4.j_2 data;
    public MediaLoadCallback(AnalyticsListener.EventTime eventTime, i4.j0_2 loadInfo, v4.j_2 data) {
        this.event = eventTime;
        this.loadInfo = loadInfo;
        this.data = data;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = this.event;
        i4.j0_2 loadInfo = this.loadInfo;
        v4.j_2 data = this.data;
         ((AnalyticsListener) listener).onTracksChanged(eventTime, loadInfo, data);
    }
}
