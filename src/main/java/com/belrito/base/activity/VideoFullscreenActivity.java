package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;

import app.callbacks.ToolbarClickListener3;

/** The full-screen video screen: plays the media from the position it was given; closing returns the position reached. */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    final w_2 player = new w_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        ((PlayerView) findViewById(R.id.video_player)).setPlayer(player);
        findViewById(R.id.video_close).setOnClickListener(v -> {
            setResult(RESULT_OK, new android.content.Intent().putExtra("media_position", player.S()));
            finish();
        });
        findViewById(R.id.video_play).setOnClickListener(new ToolbarClickListener3(this, 3));
        player.prepare();
        player.Y(getIntent().getLongExtra("media_position", 0));
        player.u(true);
    }

    @Override
    protected void onPause() {
        player.u(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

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
