// Stand-in for ExoPlayer's Bundleable: an object rebuilt from a Bundle by its Creator.
package com.google.android.exoplayer2;

import android.os.Bundle;

/**
 * Lacks toBundle, which ExoPlayer's Bundleable declares.
 */
public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
