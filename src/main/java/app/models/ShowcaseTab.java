package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A tab of a showcase and its product groups. */
public class ShowcaseTab extends RealmObject {
    public String id, title;
    public RealmList<ShowcaseTabItem> items;

    public String getId() { return id; }
    public String N0() { return id; }
}
