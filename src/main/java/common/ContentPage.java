/*
 * Stores a content page in Realm, keyed by pageId. setName writes title and setDescription writes
 * content, so the setter names differ from the getters they pair with.
 */
package common;

/** A storefront content page. */
public class ContentPage extends io.realm.RealmObject {
    @io.realm.annotations.PrimaryKey
    public String pageId;
    public String title, content, url;

    public String getPageId() { return pageId; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public void setName(String name) { title = name; }
    public void setDescription(String description) { content = description; }
}
