/*
 * Realm-stored article image with a URL, keyed by id, so two stored images cannot share one id.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** An article image. */
public class Image extends RealmObject {
    @PrimaryKey
    public String id;
    public String url;

    public void setId(String id) { this.id = id; }
    public void setUrl(String url) { this.url = url; }
}
