/*
 * Carries the chosen MenuItem; MenuAdapter posts it when a child row is clicked.
 */
package f9;

import app.models.MenuItem;

/** A menu row (a group child) was chosen. */
public class MenuItemSelectedEvent {
    public final MenuItem menuItem;

    public MenuItemSelectedEvent(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
