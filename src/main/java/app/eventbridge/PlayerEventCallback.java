/*
 * Passes an event time, a MediaItem and an int to onMediaItemTransition on the listener given to
 * invoke; the field named format holds the MediaItem.
 */
package app.eventbridge;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class PlayerEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final MediaItem format;
    public final int index;
    public PlayerEventCallback(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int index) {
        this.event = eventTime;
        this.format = mediaItem;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onMediaItemTransition(this.event, this.format, this.index);
    }
}
