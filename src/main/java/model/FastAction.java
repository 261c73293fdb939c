/*
 * Realm-stored quick action whose value is read as a phone number only when its type is exactly
 * PHONE.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** One quick action: id 1 is the primary slot, 2 the secondary; its type (WHATSAPP...), link value and shown title. */
public class FastAction extends RealmObject {
    @PrimaryKey public int id;
    public String type, value, title;

    /**
     * Returns the int key boxed, so callers always get a non-null Integer.
     */
    public Integer getId() { return id; }

    /** The number of a PHONE action. */
    public String getPhone() { return "PHONE".equals(type) ? value : null; }
}
