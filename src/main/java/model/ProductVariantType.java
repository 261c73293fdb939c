/*
 * Realm entity that names one variant option and lists its possible values as plain strings,
 * starting with an empty list.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A product's variant option (e.g. Size) with its name. */
public class ProductVariantType extends RealmObject {
    public String name;

    public void setName(String value) { name = value; }

    public RealmList<String> values = new RealmList<>();
    public String getName() { return name; }
    public RealmList<String> getValues() { return values; }
}
