package cartevents;

/** Asks the open product screen to add its product to the basket. */
public class CartAddEvent {
}
