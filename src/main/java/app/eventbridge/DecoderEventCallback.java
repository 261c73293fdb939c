/*
 * Replays one decoder input-format event to an AnalyticsListener. It calls J, then Y, then
 * onDecoderInputFormatChanged with the literal 2, all with the same stored event time and format.
 */
package app.eventbridge;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class DecoderEventCallback implements x4.n_2.a_2 {
    public final AnalyticsListener.EventTime event;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuse;
    public DecoderEventCallback(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.event = eventTime;
        this.format = format;
        this.decoderReuse = decoderReuseEvaluation;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = this.event;
        Format format = this.format;
        DecoderReuseEvaluation decoderReuseEvaluation = this.decoderReuse;

        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Each listener receives the three calls in this fixed order, and all three use the same
        // event time and format.
        analyticsListener.J(eventTime, format);
        analyticsListener.Y(eventTime, format, decoderReuseEvaluation);
        analyticsListener.onDecoderInputFormatChanged(eventTime, 2, format);
    }
}
