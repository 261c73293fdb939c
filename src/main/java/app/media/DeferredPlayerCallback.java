/*
 * Carries a code and a target for two callbacks. One is a player event that passes the
 * PlaybackInfo timeline with the code. The other is a boolean callback that posts a showcase tab
 * event with the list to the main thread.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;

import java.util.List;

import app.shopify.AppInitializer;
import app.analytics.BooleanCallback;
import x4.ListenerSet;

public final class DeferredPlayerCallback implements ListenerSet.Event,BooleanCallback {
    public final Object target;
    public final int code;

    public DeferredPlayerCallback(PlaybackInfo target, int code) {this.target = target; this.code = code;}

    public DeferredPlayerCallback(int code, List target) {this.code = code; this.target = target;}

    @Override
    public void invoke(Object o) {
        ((Player.c_2) o).v(((PlaybackInfo) target).timeline, code);
    }

    @Override
    public void onChanged(boolean b) {
        // The boolean is ignored; the Handler only moves the event onto the main looper.
        new Handler(Looper.getMainLooper()).post(() -> AppInitializer.postShowcaseTabEvent(code, (List) target));
    }
}
