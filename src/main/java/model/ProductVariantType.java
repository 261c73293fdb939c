package model;

import io.realm.RealmObject;

/** A product's variant option (e.g. Size) with its name. */
public class ProductVariantType extends RealmObject {
    public String name;

    public void setName(String value) { name = value; }
}
