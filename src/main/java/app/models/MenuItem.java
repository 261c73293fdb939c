package app.models;

import io.realm.RealmObject;

/** A menu entry of the app (type such as SHOWCASE, CATEGORY), ordered by sequence. */
public class MenuItem extends RealmObject {
    public String id, title, type, target, image;
    public Integer sequence;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getType() { return type; }
}
