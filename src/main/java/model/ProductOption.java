/*
 * Realm entity for a showcase entry that nests its product groups in items and its sub-entries in
 * children, so entries form a tree. Realm needs the public no-argument constructor. The
 * four-argument constructor sets only the text fields and leaves both lists empty.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A tappable showcase entry: its showcase id, type, value (a banner's collection id) and title; a tab holds its product groups (items) and a listed entry its sub-entries (children). */
public class ProductOption extends RealmObject {
    public String id, type, value, title;
    public RealmList<ProductGroup> items = new RealmList<>();
    public RealmList<ProductOption> children = new RealmList<>();

    public ProductOption() {
    }

    public ProductOption(String id, String type, String value, String title) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.title = title;
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getValue() { return value; }
    public String getTitle() { return title; }
    public RealmList<ProductGroup> getItems() { return items; }
    /**
     * Replaces the list reference instead of copying the elements into the existing list.
     */
    public void setItems(RealmList<ProductGroup> items) { this.items = items; }
    public RealmList<ProductOption> getChildren() { return children; }
}
