package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A storefront product kept in Realm (session, favourite, recently viewed, showcase products). */
public class Product extends RealmObject {
    @PrimaryKey public String id;
    public String title, productType, url;

    public String getId() { return id; }
    public String De() { return id; }
    public String getProductType() { return productType; }
}
