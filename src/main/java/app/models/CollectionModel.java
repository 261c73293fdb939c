package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A storefront collection (category) kept in Realm. */
public class CollectionModel extends RealmObject {
    @PrimaryKey public String id;
    public String title;
}
