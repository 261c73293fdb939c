/*
 * Realm row of two flags and a text: Ha sets enabled, K0 sets checkedByDefault and d sets the
 * text. Both flags read false until set.
 */
package app.models;

import io.realm.RealmObject;

/** The marketing-permission checkbox: shown, checked by default, its text. */
public class MarketingPermissionConfig extends RealmObject {
    public boolean enabled, checkedByDefault;
    public String text;

    public void Ha(boolean v) { enabled = v; }
    public void K0(boolean v) { checkedByDefault = v; }
    public void d(String v) { text = v; }
}
