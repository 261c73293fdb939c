/*
 * Holds the component suppliers and settings needed to assemble a media player, all filled with
 * defaults by the constructor. Components are held as suppliers, so nothing heavy is created until
 * a supplier is invoked. Every field is public, so callers change defaults by assigning fields
 * directly before the player is built.
 */
package app.media;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import app.helper.MediaSourceFactory;

import v4.DefaultTrackSelector;
import v4.TrackSelector;

import x4.Clock;
import x4.Util;

public final class PlayerBuilder {

    public final Context context;
    public boolean released;

    // Suppliers.
    public b5.Supplier<RenderersFactory>          rendererFactorySupplier;
    public b5.Supplier<MediaSourceFactory>             mediaSourceFactorySupplier;
    public b5.Supplier<TrackSelector>              trackSelectorSupplier;
    public b5.Supplier<w4.BandwidthMeter>      bandwidthMeterSupplier;
    public b5.Supplier<com.google.android.exoplayer2.analytics.AnalyticsCollector>           analyticsCollectorSupplier;

    // Builder parameters.
    public Clock         clock;
    public Looper        looper;
    public n3.AudioAttributes audioAttributes;

    public int repeatMode;
    public boolean pauseAtEndOfMediaItems;

    public SeekParameters                                       seekParameters;
    public com.google.android.exoplayer2.LivePlaybackSpeedControl livePlaybackSpeedControl;
    public long                                                 seekBackIncrementMs;
    public long                                                 seekForwardIncrementMs;
    public long                                                 maxSeekToPreviousPositionMs;
    public long                                                 detachSurfaceTimeoutMs;

    /**
     * Creates a builder whose components are created on demand from the given context.
     *
     * @param context   A {@link Context}.
     */
    public PlayerBuilder(Context context) {
        this.context = context;
        // The lambdas defer creating the renderers factory and track selector until the supplier
        // is invoked, and each invocation makes a new instance capturing the same context.
        rendererFactorySupplier = () -> new DefaultRenderersFactory(context);
        mediaSourceFactorySupplier = new MediaSourceFactorySupplier(context);
        trackSelectorSupplier = () -> new DefaultTrackSelector(context);
        bandwidthMeterSupplier = new BandwidthMeterSupplier(context);
        // Unlike the other suppliers, this one is handed the builder itself rather than the
        // context.
        analyticsCollectorSupplier = new AnalyticsCollectorSupplier(this);
        looper =  Util.getCurrentOrMainLooper();
        audioAttributes = n3.AudioAttributes.DEFAULT;
        repeatMode = 1;
        pauseAtEndOfMediaItems = true;
        seekParameters = SeekParameters.DEFAULT;
        // Seek steps default to 5000 ms back and 15000 ms forward.
        seekBackIncrementMs = 5000L;
        seekForwardIncrementMs = 15000L;
        // The live offset bounds are given in ms and converted to microseconds, so 20 ms becomes
        // 20000 and 500 ms becomes 500000, before they go to the speed control with its other
        // fixed tuning values.
        long minTargetOffset = Util.msToUs(20L);
        long maxTargetOffset = Util.msToUs(500L);
        livePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl(0.97F, 1.03F, 1000L, 1e-07F,
                minTargetOffset, maxTargetOffset, 0.999F, null);
        clock = Clock.DEFAULT;
        // The remaining timeouts are in milliseconds: 500 for seek-to-previous and 2000 for
        // detaching the surface.
        maxSeekToPreviousPositionMs = 500L;
        detachSurfaceTimeoutMs = 2000L;
    }

}
