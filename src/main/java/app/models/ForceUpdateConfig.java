/*
 * Realm row holding a list of RealmString rows and two plain string columns.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** Versions that must update (a), store links for Android (h) and iOS (i). */
public class ForceUpdateConfig extends RealmObject {
    public RealmList<RealmString> a;
    public String h, i;
}
