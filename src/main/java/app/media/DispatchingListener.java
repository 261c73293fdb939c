/*
 * Routes two callbacks by kind. On a result, kind 3 runs a UI task on the basket activity, and
 * every other kind posts a CheckoutDelayRunnable with the success flag to the main looper. As a
 * listener event, kind 0 passes a value from ExoPlayerImpl.h0 to a player listener, and any other
 * kind passes an event time to an analytics listener.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback2;
import app.analytics.CheckoutDelayRunnable;
import app.analytics.CheckoutWebViewClient;
import x4.ListenerSet;

/**
 * Callbacks of several kinds; {@code kind} selects the behaviour.
 */
public final class DispatchingListener implements ListenerSet.Event, i6.a_2.a_3, ResultCallback2 {
    public final Object target;
    public final int kind;
    public DispatchingListener(Object target,int kind) {this.kind = kind; this.target = target;}

    @Override
    public void onEvent(boolean successful, Object[] results) {
        switch (kind) {
            case 3: {
                // The target must match both the kind and the method called, such as a
                // CommonBasketActivity for kind 3 here and a CheckoutWebViewClient for other
                // kinds; a mismatch throws ClassCastException.
                CommonBasketActivity activity = (CommonBasketActivity) target;
                activity.runOnUiThread(new com.google.android.exoplayer2.ui.d0_2(activity,1));
            } break;
            default: {
                CheckoutWebViewClient cwvc = (CheckoutWebViewClient) target;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CheckoutDelayRunnable(cwvc, successful));
            } break;
        }
    }

    @Override
    public void invoke(Object o) {
        switch (kind) {
            case 0: {
                ((Player.c_2) o).k0(ExoPlayerImpl.h0((PlaybackInfo) this.target));
            } break;
            default: {
                ((AnalyticsListener) o).o0((AnalyticsListener.EventTime) this.target);
            } break;
        }
    }
}
