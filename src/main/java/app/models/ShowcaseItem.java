/*
 * Realm row of two ids: a() returns productId and getShowcaseId returns showcaseId, and either may
 * be null.
 */
package app.models;

import io.realm.RealmObject;

/** A showcase entry pointing at a product (productId), or in a group showcase at another showcase (showcaseId). */
public class ShowcaseItem extends RealmObject {
    public String productId, showcaseId;

    public String getShowcaseId() { return showcaseId; }

    public String a() { return productId; }
}
