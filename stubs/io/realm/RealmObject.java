// Stand-in for Realm's RealmObject: base class of the stored models; remembers deletion for isValid.
package io.realm;

public abstract class RealmObject {
    transient boolean deleted;

    public static boolean isValid(Object object) {
        return !(object instanceof RealmObject && ((RealmObject) object).deleted);
    }
}
