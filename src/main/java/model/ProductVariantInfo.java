/*
 * Realm entity for one option value of a variant; selected starts true, and only setSelected turns
 * it off.
 */
package model;

import io.realm.RealmObject;

/** One option value of a variant (e.g. M) with its name. */
public class ProductVariantInfo extends RealmObject {
    public String name;

    public void setName(String value) { name = value; }

    public String value;
    public boolean hasVariantInfo;
    /** Whether the value can be chosen with the other chosen values (the variant chooser). */
    public boolean selected = true;

    public void setSelected(boolean value) { selected = value; }
    public String getName() { return name; }
    public String getValue() { return value; }
}
