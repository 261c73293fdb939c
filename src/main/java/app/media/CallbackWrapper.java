/*
 * Wraps one target object and an int tag so a single class can act as either a listener-event
 * callback or a map snapshot callback. The tag decides which cast and call invoke makes, while
 * onSnapshotReady ignores the tag entirely.
 */
package app.media;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.maps.GoogleMap;
import com.uxcam.internals.dq;

import x4.Dialogs;

public final class CallbackWrapper implements Dialogs.Callback, GoogleMap.SnapshotReadyCallback {
    public final int type;
    public final Object target;

    public CallbackWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {
        // Type 0 expects a PlayerSettings target and a Player.c_2 listener. Every other type
        // expects an AnalyticsListener.EventTime target and an AnalyticsListener.
        switch(type) {
            case 0:
                ((Player.c_2) obj).y(((PlayerSettings) target).playbackState);
                break;
            default:
                ((AnalyticsListener) obj).q((AnalyticsListener.EventTime) target);
                break;
        }
    }
    /**
     * The target must be of the type named in the cast, or this throws ClassCastException.
     */
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        ((dq.aa_2) target).a(bitmap);
    }
}
