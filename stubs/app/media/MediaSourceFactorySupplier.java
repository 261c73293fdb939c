// Stand-in for ExoPlayer.Builder's media source factory supplier (no media source is built here).
package app.media;

import android.content.Context;

import app.helper.MediaSourceFactory;

public final class MediaSourceFactorySupplier implements b5.Supplier<MediaSourceFactory> {
    public final Context context;

    public MediaSourceFactorySupplier(Context context) {
        this.context = context;
    }

    @Override
    public MediaSourceFactory get() {
        return new MediaSourceFactory() {
        };
    }
}
