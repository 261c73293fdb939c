package h9;

/** Scroll the drawer menu. */
public class MenuScrollEvent {
}
