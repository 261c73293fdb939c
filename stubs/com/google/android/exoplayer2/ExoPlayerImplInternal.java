// Stand-in for ExoPlayer's internal playback thread: messages reach it through its handler.
package com.google.android.exoplayer2;

public class ExoPlayerImplInternal implements MediaSourceList.MediaSourceListInfoRefreshListener {
    public final x4.HandlerWrapper handler;

    public ExoPlayerImplInternal(x4.HandlerWrapper handler) {
        this.handler = handler;
    }
}
