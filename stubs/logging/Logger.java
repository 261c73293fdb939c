// Stand-in for the tagged logger (Timber-style) the tracking SDK logs through: tag(t).debug/info(format, args) write to android.util.Log.
package logging;

public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void debug(String format, Object... args) {
        android.util.Log.d(tag, String.format(format, args));
    }

    public void info(String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }
}
