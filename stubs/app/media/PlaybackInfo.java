// Stand-in for ExoPlayer's PlaybackInfo: the player's timeline, tracks, state, play-when-ready and error.
package app.media;

import app.helper.Timeline;
import app.helper.TrackGroupArray;

public final class PlaybackInfo {
    public final Timeline timeline;
    public TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    public int playbackState = 1;
    public boolean playWhenReady;
    public com.google.android.exoplayer2.PlaybackException playbackError;

    public PlaybackInfo(Timeline timeline) {
        this.timeline = timeline;
    }
}
