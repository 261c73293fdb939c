package app.models;

import io.realm.RealmObject;

/** A showcase entry pointing at a product (productId). */
public class ShowcaseItem extends RealmObject {
    public String productId;

    public String a() { return productId; }
}
