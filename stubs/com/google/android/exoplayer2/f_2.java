// Stand-in for ExoPlayer's Bundleable under its obfuscated name: a_2 is its creator, d rebuilds the object from a Bundle.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface f_2 {
    interface a_2<T extends f_2> {
        T d(Bundle bundle);
    }
}
