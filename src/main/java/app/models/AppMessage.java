/*
 * Realm-stored message row whose primary key field a is stored in a column named id; isRead
 * exposes the k flag.
 */
package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

/** A backend message: a id, h date, i text, j type, k read. */
public class AppMessage extends RealmObject {
    @PrimaryKey @RealmField("id") public String a;
    public String h, i, j;
    public boolean k;

    public boolean isRead() { return k; }
}
