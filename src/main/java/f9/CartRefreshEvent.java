package f9;

/** The web checkout's cart changed: the basket reloads it. */
public class CartRefreshEvent {
}
