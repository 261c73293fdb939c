/*
 * Realm-stored home section keyed by id. options and groupItems start as empty lists, so a new
 * instance never has them null, while items stays null until it is assigned.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A home showcase section and its items; a tab section's tabs or a listed section's entries (options). */
public class Showcase extends RealmObject {
    @PrimaryKey public String id;
    public String title, type;
    public RealmList<ShowcaseItem> items;

    public RealmList<ShowcaseItem> getItems() { return items; }
    public String getTitle() { return title; }

    public String collectionId, image;
    public RealmList<model.ProductOption> options = new RealmList<>();
    /** A group showcase's entries: the showcases it holds. */
    public RealmList<ShowcaseItem> groupItems = new RealmList<>();
}
