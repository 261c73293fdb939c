/*
 * Realm-stored instalment settings: an on flag, a text, a provider, a boxed count that may be
 * null, and translated texts as key/value rows. Each is written by a short-named setter.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** Instalment offer shown on products. */
public class InstalmentConfig extends RealmObject {
    public boolean enabled;
    public String text, provider;
    public Integer count;
    public RealmList<MetaData> translations;

    public void K0(boolean v) { enabled = v; }
    public void d(String v) { text = v; }
    public void q1(String v) { provider = v; }
    public void p(Integer v) { count = v; }
    public void X(RealmList<MetaData> v) { translations = v; }
}
