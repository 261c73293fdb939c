package model;

import io.realm.RealmObject;

/** One option value of a variant (e.g. M) with its name. */
public class ProductVariantInfo extends RealmObject {
    public String name;

    public void setName(String value) { name = value; }

    public String value;
    public boolean hasVariantInfo;
    public String getName() { return name; }
    public String getValue() { return value; }

    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
