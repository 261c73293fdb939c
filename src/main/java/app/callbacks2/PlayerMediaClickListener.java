/*
 * Posts a VideoOpenEvent for the stored media on the default EventBus when clicked, so a
 * subscriber can open it; the event's position is read from the stored player.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

import events.VideoOpenEvent;

import org.greenrobot.eventbus.EventBus;

public final class PlayerMediaClickListener implements View.OnClickListener {

    public final PlayerView playerView;
    public final Media media;
    public final com.google.android.exoplayer2.w_2 player;

    public PlayerMediaClickListener(PlayerView playerView, Media media, com.google.android.exoplayer2.w_2 player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // The event carries the media and the player's current position so listeners can resume at
        // the same point.
        VideoOpenEvent event = new VideoOpenEvent();
        event.media = media;
        // player.y() is called before S() is read, so the position sent is the one read after that
        // call.
        player.y();
        event.position = player.S();
        EventBus.getDefault().post(event);
    }
}
