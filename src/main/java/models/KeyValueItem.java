/*
 * Plain mutable key and text pair, searched by key in NotificationItem.getData.
 */
package models;

/** A key and its text value, e.g. a notification's data entry. */
public class KeyValueItem {
    public String key, value;

    public void setKey(String key) { this.key = key; }
    public void setValue(String value) { this.value = value; }
}
