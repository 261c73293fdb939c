/*
 * Empty subclass of MenuItem that serves as the element type of the children lists.
 */
package app.models;

public class MenuData extends MenuItem {
}
