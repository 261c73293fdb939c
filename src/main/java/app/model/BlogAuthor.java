/*
 * Realm-stored author record that holds only a name, written through its one setter.
 */
package app.model;

import io.realm.RealmObject;

/** An article's author. */
public class BlogAuthor extends RealmObject {
    public String name;

    public void setName(String name) { this.name = name; }
}
