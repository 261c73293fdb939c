/*
 * Plain model of an inbox notification whose data pairs are searched one by one by key.
 */
package models;

import io.realm.RealmList;

/** One inbox notification: its id, title, message, date and data pairs (type, id ...). */
public class NotificationItem {
    public String id, title, message, date;
    public RealmList<KeyValueItem> data = new RealmList<>();

    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setMessage(String message) { this.message = message; }
    public void setDate(String date) { this.date = date; }
    public void setData(RealmList<KeyValueItem> data) { this.data = data; }

    /** The value of a data key, or null. */
    public String getData(String key) {
        // Returns the first match, so a duplicate key yields the earlier value. Items with a null
        // key are skipped, but a null key argument throws NullPointerException.
        for (KeyValueItem item : data) {
            if (key.equals(item.key)) return item.value;
        }
        return null;
    }
}
