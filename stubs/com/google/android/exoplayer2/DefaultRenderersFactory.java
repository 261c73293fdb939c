// Stand-in for ExoPlayer's DefaultRenderersFactory (no renderer is built here).
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory implements app.media.RenderersFactory {
    /**
     * The context is ignored; ExoPlayer keeps it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
