package f9;

/** Go back to the first menu item. */
public class OpenFirstMenuItemEvent {
}
