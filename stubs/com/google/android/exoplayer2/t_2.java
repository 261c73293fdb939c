// Stand-in for ExoPlayer's PlaybackParameters under its obfuscated name (only the type is used).
package com.google.android.exoplayer2;

public final class t_2 {
}
