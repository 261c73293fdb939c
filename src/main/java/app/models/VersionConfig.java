/*
 * A Realm-stored object whose only field, a, is a list of RealmString values.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** App versions that reset stored data (a). */
public class VersionConfig extends RealmObject {
    public RealmList<RealmString> a;
}
