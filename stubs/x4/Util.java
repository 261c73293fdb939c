// Stand-in for ExoPlayer's Util: the SDK level, the looper to build on and millisecond to microsecond conversion.
package x4;

import android.os.Build;
import android.os.Looper;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static Looper getCurrentOrMainLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    public static long msToUs(long timeMs) {
        // Unlike ExoPlayer, the unset time marker is multiplied as well.
        return timeMs * 1000;
    }
}
