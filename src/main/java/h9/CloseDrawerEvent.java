package h9;

/** Close the drawer. */
public class CloseDrawerEvent {
}
