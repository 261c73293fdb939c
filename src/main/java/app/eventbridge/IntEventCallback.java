/*
 * Carries an event time and an int and hands them to G on the AnalyticsListener it is invoked
 * with. The fields are declared after the methods but set in the constructor.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class IntEventCallback implements x4.n_2.a_2 {
    public IntEventCallback(AnalyticsListener.EventTime eventTime, int index) {
        this.event = eventTime;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).G(this.event, this.index);
    }
    public final AnalyticsListener.EventTime event;
    public final int index;
}
