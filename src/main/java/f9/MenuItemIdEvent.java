/*
 * Carries one menu id string, fixed when the event is constructed.
 */
package f9;

/** Asks the main screen to open the stored menu item with this id. */
public class MenuItemIdEvent {
    public final String menuId;

    public MenuItemIdEvent(String menuId) {
        this.menuId = menuId;
    }
}
