/*
 * Realm row for one local notification: title, message, period and type strings, a boxed delay
 * that may be null, and extra key/value rows. Each is set by a short-named setter.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A local notification scheduled after a delay (e.g. abandoned basket). */
public class OfflineNotification extends RealmObject {
    public String title, message, period, type;
    public Integer delay;
    public RealmList<MetaData> data;

    public void d(String v) { title = v; }
    public void E(String v) { message = v; }
    public void j8(String v) { period = v; }
    public void g(String v) { type = v; }
    public void W9(Integer v) { delay = v; }
    public void X(RealmList<MetaData> v) { data = v; }
}
