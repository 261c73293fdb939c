/*
 * Combines a result handler that posts an alert-dialog update to the main thread with a
 * decoder-format event forwarder. For onResult the fields are an AlertDialog, a Context and a
 * Boolean. For invoke they are an EventTime, a Format and a DecoderReuseEvaluation. One instance
 * can therefore serve only one of the two methods.
 */
package app.eventbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import app.analytics.AlertResultRunnable;
import app.shopify.ResultCallback3;

public final class DialogDecoderCallback implements x4.n_2.a_2, ResultCallback3 {
    public final Object dialog;
    public final Object context;
    public final Object flag;

    public DialogDecoderCallback(Object dialog, Object context, Object flag) {
        this.dialog = dialog;
        this.context = context;
        this.flag = flag;
    }
    @Override
    public void onResult(boolean success, Object[] results) {
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        Context context = (Context) this.context;
        Boolean bool = (Boolean) this.flag;
        // The dialog, success flag, context, results and flag all travel unchanged to
        // AlertResultRunnable on the main looper; nothing here touches the dialog on the calling
        // thread.
        new Handler(Looper.getMainLooper()).post(new AlertResultRunnable(alertDialog, success, context, results, bool));
    }


    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.dialog;
        Format format = (Format) this.context;
        DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.flag;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Follows the same order as DecoderEventCallback, but calls H and f0 and passes the
        // literal 1 to onDecoderInputFormatChanged.
        analyticsListener.H(eventTime, format);
        analyticsListener.f0(eventTime, format, decoderReuseEvaluation);
        analyticsListener.onDecoderInputFormatChanged(eventTime, 1, format);
    }
}
