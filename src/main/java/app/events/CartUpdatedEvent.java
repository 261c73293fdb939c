package app.events;

/** The basket's contents changed (a line was added). */
public class CartUpdatedEvent {
}
