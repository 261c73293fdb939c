/*
 * Realm row for one language. FeatureFlags.getLanguages lists only rows whose enabled flag is set
 * and names each one from its code.
 */
package app.models;

import io.realm.RealmObject;

/** A shop language: code, enabled, the shop's current one. */
public class Language extends RealmObject {
    public String code;
    public boolean enabled, current;

    public String getCode() { return code; }
    public boolean isEnabled() { return enabled; }
    public boolean isCurrent() { return current; }
}
