/*
 * A Runnable that only delegates to the one it wraps, which must not be null.
 */
package app.analytics;

/** Runs the wrapped runnable (posted after a click). */
public final class PostTask implements Runnable {
    public final Runnable runnable;

    public PostTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
