// Stand-in for Realm's RealmList: a model's list field, a plain java.util list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
