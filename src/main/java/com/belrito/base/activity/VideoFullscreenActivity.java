package com.belrito.base.activity;

import com.google.android.exoplayer2.w_2;

/** The full-screen video screen and its player. */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    final w_2 player = new w_2();

    public w_2 player() {
        return player;
    }
}
