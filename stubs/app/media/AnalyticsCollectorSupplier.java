// Stand-in for ExoPlayer.Builder's analytics collector supplier.
package app.media;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public final class AnalyticsCollectorSupplier implements b5.Supplier<AnalyticsCollector> {
    public final PlayerBuilder builder;

    public AnalyticsCollectorSupplier(PlayerBuilder builder) {
        this.builder = builder;
    }

    @Override
    public AnalyticsCollector get() {
        // Ignores the builder's clock, which ExoPlayer passes to the collector it makes.
        return new AnalyticsCollector();
    }
}
