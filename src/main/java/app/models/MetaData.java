/*
 * Realm row of a key string and a value string, set by z and w respectively.
 */
package app.models;

import io.realm.RealmObject;

/** A key/value pair (values as text or JSON). */
public class MetaData extends RealmObject {
    public String key, value;

    public void z(String v) { key = v; }
    public void w(String v) { value = v; }
}
