// Stand-in for ExoPlayer's Player: c_2 is Player.Listener, M = onPlayerStateChanged(playWhenReady, state), v = onTimelineChanged, h/n = loading changed, y = onPlaybackStateChanged.
package com.google.android.exoplayer2;

public interface Player {
    interface c_2 {
        default void M(boolean playWhenReady, int playbackState) {
        }

        default void v(app.helper.Timeline timeline, int reason) {
        }

        default void h(boolean isLoading) {
        }

        default void y(int playbackState) {
        }

        default void n(boolean isLoading) {
        }
    }

    /** The commands the player offers (its available-commands event). */
    final class Commands {
    }

    final class PositionInfo {
        public final int mediaItemIndex;
        public final long positionMs;

        public PositionInfo(int mediaItemIndex, long positionMs) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }
}
