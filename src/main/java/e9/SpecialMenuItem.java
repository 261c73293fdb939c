/*
 * An immutable key and title; MenuAdapter draws only its title, unselected and in dark grey.
 */
package e9;

/** A menu row that is not a stored menu item (the logout row), by key. */
public class SpecialMenuItem {
    public final String key;
    public final String title;

    public SpecialMenuItem(String key, String title) {
        this.key = key;
        this.title = title;
    }
}
