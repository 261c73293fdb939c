// Stand-in for ExoPlayer's text Cue: a piece of subtitle text.
package com.google.android.exoplayer2.text;

public final class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
