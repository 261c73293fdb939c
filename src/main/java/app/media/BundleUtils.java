/*
 * Static helpers for small Bundle and map operations used by the media creators in this package.
 */
package app.media;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaMetadata;

import java.util.HashMap;

public final class BundleUtils {

    public static Bundle createBundle(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        return bundle;
    }

    public static Character putCharacter(char c, HashMap hash, Character hashKey, char c2) {
        hash.put(hashKey, c);
        return c2;
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so callers test containsKey first to tell an
     * absent field from a stored 0.
     */
    public static Integer getIntegerFromBundle(int position, Bundle bundle) {
        return bundle.getInt(MediaMetadata.b(position));
    }

}
