// Stand-in for ExoPlayer's Player: c_2 is Player.Listener (M = onPlayerStateChanged(playWhenReady, state), k0 = onIsPlayingChanged, v = onTimelineChanged, h/n = loading changed, y = onPlaybackStateChanged; the others are the listener's remaining callbacks), Commands its available commands, d_2 its events.
package com.google.android.exoplayer2;

public interface Player {
    /**
     * Defaults to null; ExoPlayer's Player makes implementers return a timeline, empty when there
     * is no media.
     */
    default app.helper.Timeline getCurrentTimeline() {
        return null;
    }

    interface c_2 {
        default void M(boolean playWhenReady, int playbackState) {
        }

        default void k0(boolean isPlaying) {
        }

        default void v(app.helper.Timeline timeline, int reason) {
        }

        default void h(boolean isLoading) {
        }

        default void y(int playbackState) {
        }

        default void n(boolean isLoading) {
        }

        default void E(boolean isLoading) {
        }

        default void q(Commands availableCommands) {
        }

        default void B(MediaMetadata mediaMetadata) {
        }

        default void F(Player player, d_2 events) {
        }

        default void g(int reason) {
        }

        default void m(app.video.VideoSize videoSize) {
        }

        default void f0(t_2 playbackParameters) {
        }

        default void i(int repeatMode) {
        }

        default void i0(PlaybackException error) {
        }

        default void p(PlaybackException error) {
        }

        default void d0(boolean playWhenReady, int reason) {
        }

        default void f(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        default void o() {
        }

        default void S(v4.TrackSelectionParameters parameters) {
        }

        default void K(app.helper.TrackGroupArray trackGroups, v4.j_2 trackSelections) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void U(MediaItem mediaItem, int reason) {
        }
    }

    /**
     * Holds no commands and offers no contains check, unlike ExoPlayer's Player.Commands.
     */
    final class Commands {
    }

    final class d_2 {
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
