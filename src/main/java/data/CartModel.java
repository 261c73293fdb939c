/*
 * A Realm record keyed by lastCharacters, so no two stored entries can share that value.
 */
package data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A basket entry kept in Realm: an applied gift card (its last characters and amount used). */
public class CartModel extends RealmObject {
    @PrimaryKey public String lastCharacters;
    public double amountUsed;
}
