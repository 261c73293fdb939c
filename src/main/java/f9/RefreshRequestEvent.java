package f9;

/** Something asks for a menu refresh. */
public class RefreshRequestEvent {
}
