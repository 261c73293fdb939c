package model;

/** A tappable showcase entry: its showcase id, type, value (a banner's collection id) and title. */
public class ProductOption {
    public String id, type, value, title;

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

    /** The product groups stored for the showcase item. */
    public io.realm.RealmList<ProductGroup> items;

    public void setItems(io.realm.RealmList<ProductGroup> items) {
        this.items = items;
    }
}
