/*
 * Captures a load failure, made up of its event time, two load records, the IOException and
 * whether the load was canceled, and replays it to onLoadError on the given AnalyticsListener. The
 * fields are final, so each listener it is invoked with receives the same values.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.io.IOException;

public final class LoadErrorCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final i4.j_2 loadEventInfo;
    public final i4.m_2 mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorCallback(AnalyticsListener.EventTime eventTime, i4.j_2 loadEventInfo, i4.m_2 mediaLoadData, IOException iOException, boolean wasCanceled) {
        this.event = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = this.event;
        i4.j_2 loadEventInfo = this.loadEventInfo;
        i4.m_2 mediaLoadData = this.mediaLoadData;
        IOException iOException = this.error;
        boolean wasCanceled = this.wasCanceled;
        ((AnalyticsListener) listener).onLoadError(eventTime, loadEventInfo, mediaLoadData, iOException, wasCanceled);
    }
}
