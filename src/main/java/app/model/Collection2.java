package app.model;

/** A stored storefront collection as the list screens read it: its id and name. */
public class Collection2 {
    public final String collectionId, name;

    public Collection2(String collectionId, String name) {
        this.collectionId = collectionId;
        this.name = name;
    }

    public String getTitle() { return name; }
}
