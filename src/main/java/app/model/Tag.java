/*
 * Realm-stored tag row that holds only a name, set through its one setter.
 */
package app.model;

import io.realm.RealmObject;

/** An article tag. */
public class Tag extends RealmObject {
    public String name;

    public void setName(String name) { this.name = name; }
}
