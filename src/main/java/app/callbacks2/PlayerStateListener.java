/*
 * Keeps a product page's video views in step with the player. When playback reaches state 4 it
 * shows the placeholder image and hides the player container; when playing starts it hides the
 * thumbnail and the placeholder. Every playing-state change also makes the player view hide its
 * controls on touch and shows the container. Every other callback in the interface has an empty
 * body, so those events change nothing.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import app.helper.TrackGroupArray;

import v4.TrackSelectionParameters;
import v4.j_2;

public class PlayerStateListener implements Player.c_2 {
    public final ImageView placeholder;
    public final RelativeLayout playerContainer;
    public final ImageView thumbnail;
    public final PlayerView playerView;

    /**
     * The four views are kept for the listener's lifetime and are the only state it touches.
     */
    public PlayerStateListener(ProductDetailImagePagerAdapter adapter,
                               ImageView placeholder, RelativeLayout playerContainer,
                               ImageView thumbnail, PlayerView playerView) {
        this.placeholder = placeholder;
        this.playerContainer = playerContainer;
        this.thumbnail = thumbnail;
        this.playerView = playerView;
    }

    @Override
    public void M(boolean playWhenReady, int playbackState) {
        // 4: playback ended
        if (playbackState == 4) {
            placeholder.setVisibility(View.VISIBLE);
            playerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void k0(boolean isPlaying) {
        // When playing stops, the thumbnail and placeholder keep their current visibility.
        if (isPlaying) {
            thumbnail.setVisibility(View.GONE);
            placeholder.setVisibility(View.GONE);
        }
        // These two calls run for both true and false, so a pause also leaves the container
        // showing.
        playerView.setControllerHideOnTouch(true);
        playerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Empty bodies from here on: these events are ignored.
     */
    @Override public void onRepeatModeChanged(int repeatMode) {}
    @Override public void E(boolean isLoading) {}
    @Override public void p(PlaybackException error) {}
    @Override public void F(Player player, Player.d_2 events) {}
    @Override public void y(int timeline) {}
    @Override public void g(int repeatMode) {}
    @Override public void i(int playbackState) {}
    @Override public void n(boolean isPlaying) {}
    @Override public void v(app.helper.Timeline timeline, int reason) {}
    @Override public void S(TrackSelectionParameters manifest) {}
    @Override public void K(TrackGroupArray trackGroups, j_2 trackSelections) {}
    @Override public void U(com.google.android.exoplayer2.MediaItem timeline, int reason) {}
    @Override public void f0(com.google.android.exoplayer2.t_2 playbackParameters) {}
    @Override public void i0(PlaybackException error) {}
    @Override public void B(MediaMetadata mediaMetadata) {}
    @Override public void f(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}
    @Override public void q(Player.Commands availableCommands) {}
    @Override public void o() {}
    @Override public void d0(boolean playWhenReady, int reason) {}
    @Override public void h(boolean shuffleModeEnabled) {}
    @Override public void m(app.video.VideoSize videoSize) {}
}
