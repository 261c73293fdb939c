package app.events;

/** The basket's contents changed. */
public class CartUpdatedEvent {
}
