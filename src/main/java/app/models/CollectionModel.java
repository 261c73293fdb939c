/*
 * Realm-stored collection keyed by id. Title and image have setters, while handle is a bare column
 * with neither a setter nor a getter.
 */
package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A storefront collection (category) kept in Realm. */
public class CollectionModel extends RealmObject {
    @PrimaryKey public String id;
    public String title, image, handle;
    public String getId() { return id; }
    public void setId(String value) { id = value; }
    public void setTitle(String value) { title = value; }
    public void setImage(String value) { image = value; }

    public String getTitle() { return title; }
}
