/*
 * Realm row pairing sort key field a with boolean h, which reads false until set.
 */
package app.models;

import app.storefront.CartModels;
import io.realm.RealmObject;

/** A collection section's sort: a key, h reverse. */
public class SortConfig extends RealmObject {
    public CartModels.CollectionSortKeys a;
    public boolean h;
}
