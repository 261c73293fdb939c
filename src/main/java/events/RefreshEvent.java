package events;

/** Asks the open screens to reload their data. */
public final class RefreshEvent {
}
