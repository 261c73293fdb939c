/*
 * Realm row of three strings: V3 sets type, g sets collectionId and g3 sets title.
 */
package app.models;

import io.realm.RealmObject;

/** One section of the basket widget. */
public class CartWidgetSection extends RealmObject {
    public String type, collectionId, title;

    public void V3(String v) { type = v; }
    public void g(String v) { collectionId = v; }
    public void g3(String v) { title = v; }
}
