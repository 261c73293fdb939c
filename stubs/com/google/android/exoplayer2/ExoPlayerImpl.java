// Stand-in for ExoPlayer's ExoPlayerImpl: C is the current media metadata, B the available commands; h0(info) tells whether a playback state is playing (ready, with play requested).
package com.google.android.exoplayer2;

public final class ExoPlayerImpl {
    public MediaMetadata C;
    public Player.Commands B;

    public static boolean h0(app.media.PlaybackInfo info) {
        return info.playbackState == 3 && info.playWhenReady;
    }
}
