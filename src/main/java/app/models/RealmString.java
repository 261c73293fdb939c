/*
 * Realm row that wraps one string column, so that strings can sit in a RealmList such as
 * ForceUpdateConfig's.
 */
package app.models;

import io.realm.RealmObject;

/** One string in a Realm list. */
public class RealmString extends RealmObject {
    public String a;
}
