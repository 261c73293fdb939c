/*
 * Keeps a video overlay in step with player callbacks. The callback taking playWhenReady and
 * playbackState hides the overlay in one state. k0 reveals the overlay and the controls image, and
 * hides the poster and loading images once isPlaying is true. Every other override has an empty
 * body, so those callbacks change nothing.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.t_2
import com.google.android.exoplayer2.ui.PlayerView
import app.helper.Timeline
import app.helper.TrackGroupArray
import app.video.VideoSize
import v4.TrackSelectionParameters
import v4.j_2

class PlayerStateListener : Player.c_2 {
    @JvmField val playerView: PlayerView
    /**
     * Hidden by M and shown again by any later call to k0, whatever isPlaying is.
     */
    @JvmField val overlayLayout: RelativeLayout
    @JvmField val posterImage: ImageView
    @JvmField val loadingImage: ImageView
    @JvmField val controlsImage: ImageView

    constructor(
        overlayLayout: RelativeLayout,
        posterImage: ImageView,
        loadingImage: ImageView,
        playerView: PlayerView,
        controlsImage: ImageView,
    ) {
        this.playerView = playerView
        this.overlayLayout = overlayLayout
        this.posterImage = posterImage
        this.loadingImage = loadingImage
        this.controlsImage = controlsImage
    }

    override fun q(events: Player.Commands) {
    }

    override fun B(mediaMetadata: MediaMetadata) {
    }

    override fun F(player: Player, d: Player.d_2) {
    }

    /**
     * playWhenReady is not read; only playbackState decides what happens.
     */
    override fun M(playWhenReady: Boolean, playbackState: Int) {
        // 4: playback has ended
        if (playbackState == 4) {
            overlayLayout.setVisibility(View.GONE)
        }
    }

    override fun g(reason: Int) {
    }

    override fun n(isLoading: Boolean) {
    }

    override fun m(p1: VideoSize) {
    }

    override fun h(playbackState: Boolean) {
    }

    override fun f0(p1: t_2) {
    }

    override fun i(repeatMode: Int) {
    }

    override fun i0(error: PlaybackException) {
    }

    override fun d0(playWhenReady: Boolean, reason: Int) {
    }

    override fun k0(isPlaying: Boolean) {

        // The poster and loading images are hidden only when isPlaying is true. A false value
        // leaves them as they were.
        if (isPlaying) {
            posterImage.setVisibility(View.GONE)
            loadingImage.setVisibility(View.GONE)
        }
        // The lines below run for both true and false, so the overlay and controls image become
        // visible even when isPlaying is false. The controller is also set to hide on touch each
        // time.
        this.playerView.setControllerHideOnTouch(true)
        overlayLayout.setVisibility(View.VISIBLE)
        controlsImage.setVisibility(View.VISIBLE)
    }

    override fun f(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun o() {
    }

    override fun p(error: PlaybackException) {
    }

    override fun y(p0: Int) {

    }

    override fun S(trackSelectionParameters: TrackSelectionParameters) {

    }

    override fun K(trackGroups: TrackGroupArray, trackSelections: j_2) {

    }

    override fun E(isLoading: Boolean) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun v(timeline: Timeline, reason: Int) {
    }

    override fun U(timeline: MediaItem, reason: Int) {
    }
}
