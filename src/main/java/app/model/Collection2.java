/*
 * Holds a collection's id, its name and an optional handle, plus a translated text that can be set
 * later. Once that text is set, it replaces the name as the title and as the string form. The
 * collection also serves as a search option whose query is the formatted id.
 */
package app.model;

import app.analytics.ShopUtils;

/** A stored storefront collection as the list screens read it: its id, name and handle, and its translated name once translated. */
public class Collection2 implements models.SearchOption {
    public final String collectionId, name, handle;
    String content;

    public Collection2(String collectionId, String name) {
        this(collectionId, name, null);
    }

    public Collection2(String collectionId, String name, String handle) {
        this.collectionId = collectionId;
        this.name = name;
        this.handle = handle;
    }

    public String getId() { return collectionId; }
    public String getCategoryID() { return collectionId; }
    public String getName() { return name; }
    /**
     * Falls back to the plain name only while content is null, so any non-null translated string
     * wins, even one that reads the same as the name.
     */
    public String getTitle() { return content != null ? content : name; }
    public String getHandle() { return handle; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() { return getTitle(); }

    /** The collection as a search provider knows it: its number. */
    public String getSearchQuery() { return ShopUtils.formatId(collectionId); }
}
