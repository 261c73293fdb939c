package app.transportlog;

/**
 * A drop of transport events; Reason says why they were dropped.
 */
public final class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD, MAX_RETRIES_REACHED
    }
}
