package h9;

/** Open the drawer. */
public class OpenDrawerEvent {
}
