// Stand-in for an ExoPlayer class under its obfuscated name: e_2 is its one-callback listener (a()).
package com.google.android.exoplayer2;

public final class k_2 {
    public interface e_2 {
        void a();
    }
}
