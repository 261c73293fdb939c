/*
 * Realm row keyed by id that names a product and its item type as plain strings.
 */
package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** One item of a showcase tab: a product (itemType "PRODUCT"). */
public class ShowcaseTabItem extends RealmObject {
    @PrimaryKey public String id;
    public String productId, itemType;
}
