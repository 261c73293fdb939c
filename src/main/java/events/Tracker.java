/*
 * track does nothing here; each Holder creates its own Tracker.
 */
package events;

/** A named-event tracker (its channel is another job's). */
public class Tracker {
    public void track(String event) {
    }

    public static class Holder {
        public Tracker tracker = new Tracker();
    }
}
