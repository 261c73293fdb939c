/*
 * Realm row with a single boolean that reads false until K8 sets it.
 */
package app.models;

import io.realm.RealmObject;

/** Whether the basket widget is on. */
public class CartWidgetConfig extends RealmObject {
    public boolean enabled;

    public void K8(boolean v) { enabled = v; }
}
