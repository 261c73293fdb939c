package f9;

/** The stored menus changed: reload the drawer. */
public class MenuRefreshEvent {
}
