/*
 * Carries a single boolean that is fixed when the event is built.
 */
package events;

/** A status switched on or off (posted as off by EventPostRunnable). */
public class StatusEvent {
    public final boolean status;

    public StatusEvent(boolean status) {
        this.status = status;
    }
}
