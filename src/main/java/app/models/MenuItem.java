/*
 * Realm-stored menu entry whose public columns sit behind plain setters and getters. Three getters
 * read type or target. getTabId maps MORE_TAB to moreMenuId and otherwise returns id, possibly
 * null. getUrl returns target only for URL entries. getCategoryId returns target whatever the type
 * is.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A menu entry of the app (type such as SHOWCASE, CATEGORY), ordered by sequence. */
public class MenuItem extends RealmObject {
    public String id, title, type, target, image, color, parentId;
    public Integer sequence;
    public RealmList<MenuData> children;

    public String getId() { return id; }
    public String getTitle() { return title; }
    /**
     * Returns the title; likewise getMenuId returns the id, so neither has a column of its own.
     */
    public String getLabel() { return title; }
    public String getType() { return type; }
    public String getMenuId() { return id; }
    public String getColor() { return color; }
    public String getParentId() { return parentId; }
    public void setId(String value) { id = value; }
    public void setTitle(String value) { title = value; }
    public void setType(String value) { type = value; }
    public void setTarget(String value) { target = value; }
    public void setImage(String value) { image = value; }
    public void setSequence(Integer value) { sequence = value; }
    public void setChildren(RealmList<MenuData> value) { children = value; }

    /** The tab this row selects: its id ("moreMenuId" for the more tab). */
    public String getTabId() { return "MORE_TAB".equals(type) ? "moreMenuId" : id; }
    /**
     * Null for every type except URL, even when target is set.
     */
    public String getUrl() { return "URL".equals(type) ? target : null; }
    public RealmList<MenuData> getChildren() { return children; }
    /** A CATEGORY menu's collection id. */
    public String getCategoryId() { return target; }
}
