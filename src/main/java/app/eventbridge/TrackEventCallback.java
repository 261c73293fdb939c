/*
 * Replays a position discontinuity to an AnalyticsListener. It first calls n with the event time
 * and int, then onPositionDiscontinuity with the old and new positions and the same int as the
 * reason.
 */
package app.eventbridge;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class TrackEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final int index;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;
    public TrackEventCallback(AnalyticsListener.EventTime eventTime, int index, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.event = eventTime;
        this.index = index;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = this.event;
        int index = this.index;
        Player.PositionInfo oldPosition = this.oldPosition;
        Player.PositionInfo newPosition = this.newPosition;

        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // n runs before onPositionDiscontinuity for every listener, so a listener that handles
        // both sees them in that order.
        analyticsListener.n(eventTime, index);
        analyticsListener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, index);
    }
}
