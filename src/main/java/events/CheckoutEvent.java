package events;

/** Posted when the web checkout is complete. */
public class CheckoutEvent {
}
