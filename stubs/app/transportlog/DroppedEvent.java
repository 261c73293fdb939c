// Stand-in for the data transport's LogEventDropped: a drop of transport events; Reason says why they were dropped.
package app.transportlog;

public final class DroppedEvent {
    /**
     * There are only two reasons, while the transport's enum has more.
     */
    public enum Reason {
        MESSAGE_TOO_OLD, MAX_RETRIES_REACHED
    }
}
