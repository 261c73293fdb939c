/*
 * Single-method listener that takes a duration and two flags in one call.
 */
package app.helper;

/** Hears a source's duration, seekability and live state. */
public interface PlaybackSource {
    void onStateChanged(long durationUs, boolean seekable, boolean live);
}
