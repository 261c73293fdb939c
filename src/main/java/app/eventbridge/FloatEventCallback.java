/*
 * Holds an event time and a volume, and passes both to onVolumeChanged on the AnalyticsListener it
 * is invoked with.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class FloatEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final float volume;
    public FloatEventCallback(AnalyticsListener.EventTime eventTime, float volume) {
        this.event = eventTime;
        this.volume = volume;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onVolumeChanged(this.event, this.volume);
    }
}
