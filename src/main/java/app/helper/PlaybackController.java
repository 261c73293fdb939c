/*
 * Mutable state holder. startUs begins at -1, and reset sets only state back to 0, keeping every
 * other field.
 */
package app.helper;

import media.Timeline;

/** The media player's playback state for a source's timeline. */
public class PlaybackController {
    public Timeline timeline;
    public Object source, listener;
    public long durationUs, startUs = -1;
    public boolean isLive, prepared;
    public int state;

    public void reset() {
        state = 0;
    }
}
