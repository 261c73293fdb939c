/*
 * Declares duration and seekability for a media timeline.
 */
package media;

/** A media timeline: its duration and whether it can be sought. */
public abstract class Timeline {
    public abstract long getDurationUs();

    public abstract boolean isSeekable();

    /**
     * Placeholder returns the duration given at construction and always reports that it cannot be
     * sought.
     */
    public static class Placeholder extends Timeline {
        final long durationUs, positionUs;

        public Placeholder(long durationUs, long positionUs) {
            this.durationUs = durationUs;
            this.positionUs = positionUs;
        }

        public long getDurationUs() { return durationUs; }

        public boolean isSeekable() { return false; }
    }
}
