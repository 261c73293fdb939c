// Stand-in for Realm's RealmResults: the objects a RealmQuery found, a plain java.util list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> found) {
        super(found);
    }
}
