// Stand-in for ExoPlayer's Clock: DEFAULT reads the system's elapsed time.
package x4;

public interface Clock {
    Clock DEFAULT = android.os.SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
