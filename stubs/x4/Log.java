// Stand-in for ExoPlayer's Log: errors go to android.util.Log.
package x4;

public final class Log {
    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
