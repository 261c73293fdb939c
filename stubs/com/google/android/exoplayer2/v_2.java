// Stand-in for ExoPlayer's Rating under its obfuscated name: a is the creator that rebuilds a rating from its Bundle.
package com.google.android.exoplayer2;

public abstract class v_2 implements Bundleable {
    public static final o1.RatingCreator a = new o1.RatingCreator();
}
