package app.events;

/** Go back to the first tab (menu item 0). */
public class TabSwitchEvent {
}
