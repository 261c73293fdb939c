/*
 * Full-screen video player screen. onCreate binds the player view to one w_2 instance, loads the
 * "media" extra's preview image into the poster view and attaches a PlayerStateListener. That
 * listener is given the overlay, poster, loading view, player view and play button. The close,
 * play, rewind and forward buttons get click listeners built with this activity. The player lives
 * from construction until onDestroy, and three accessors return it.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;

import app.callbacks.PlayerStateListener;
import app.callbacks.ToolbarClickListener3;

/** The full-screen video screen: plays the media from the position it was given, its poster giving way to the player and its controls; closing returns the position reached. */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    /**
     * A single instance per activity, created with the activity and released in onDestroy.
     */
    final w_2 player = new w_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        PlayerView playerView = findViewById(R.id.video_player);
        playerView.setPlayer(player);
        Media media = (Media) getIntent().getSerializableExtra("media");
        // Without a "media" extra the poster is left as laid out.
        if (media != null) Glide.with(this).load(media.getPreviewUrl()).into((ImageView) findViewById(R.id.video_poster));
        player.addListener(new PlayerStateListener(findViewById(R.id.video_overlay), findViewById(R.id.video_poster),
                findViewById(R.id.video_loading), playerView, findViewById(R.id.video_play)));
        findViewById(R.id.video_close).setOnClickListener(new app.callbacks.ClickActionListener(this, 4));
        findViewById(R.id.video_play).setOnClickListener(new ToolbarClickListener3(this, 3));
        findViewById(R.id.video_rewind).setOnClickListener(new app.callbacks.ActionClickListener2(this, 3));
        findViewById(R.id.video_forward).setOnClickListener(new app.callbacks.PickUpSeekClickListener(this, 1));
        // The position comes from "media_position", defaulting to 0, and is passed on after
        // prepare.
        player.prepare();
        player.Y(getIntent().getLongExtra("media_position", 0));
        player.u(true);
    }

    @Override
    protected void onPause() {
        // The call made with true in onCreate is repeated here with false.
        player.u(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the player is let go together with the activity.
        player.release();
        super.onDestroy();
    }

    /**
     * player(), getVideoPlayer() and getExoPlayer() all return the same field.
     */
    public w_2 player() {
        return player;
    }

    public w_2 getVideoPlayer() {
        return player;
    }

    public w_2 getExoPlayer() {
        return player;
    }
}
