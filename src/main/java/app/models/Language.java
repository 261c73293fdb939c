package app.models;

import io.realm.RealmObject;

/** A shop language: code, enabled, the shop's current one. */
public class Language extends RealmObject {
    public String code;
    public boolean enabled, current;

    public String p2() { return code; }
    public boolean i0() { return enabled; }
    public boolean Oa() { return current; }
}
