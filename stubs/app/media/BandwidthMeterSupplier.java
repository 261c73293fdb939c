// Stand-in for ExoPlayer.Builder's bandwidth meter supplier (nothing is measured here).
package app.media;

import android.content.Context;

public final class BandwidthMeterSupplier implements b5.Supplier<w4.BandwidthMeter> {
    public final Context context;

    public BandwidthMeterSupplier(Context context) {
        this.context = context;
    }

    @Override
    public w4.BandwidthMeter get() {
        return new w4.BandwidthMeter() {
        };
    }
}
