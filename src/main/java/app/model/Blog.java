/*
 * Realm-stored article keyed by id. Its fields are public and the setters write them directly.
 * Some setters write under another name or fill a second field.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A stored blog article: title, author, HTML content, summary, tags and image. */
public class Blog extends RealmObject {
    /**
     * Realm primary key, so every stored article needs a distinct id.
     */
    @PrimaryKey
    public String id;
    public String title, authorName, content, summary, imageUrl, url;
    public RealmList<Tag> tags = new RealmList<>();
    public Image image;
    public BlogAuthor author;

    public String getId() { return id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /**
     * setName and setDescription write title and content, so they overwrite whatever setTitle and
     * setContent stored.
     */
    public void setName(String name) { title = name; }
    public void setDescription(String description) { content = description; }
    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public void setContent(String content) { this.content = content; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setTags(RealmList<Tag> tags) { this.tags = tags; }
    public void setImage(Image image) { this.image = image; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    /**
     * Also copies the author's name into authorName, so author must be non-null. A later
     * setAuthorName can make the two differ.
     */
    public void setAuthor(BlogAuthor author) { this.author = author; this.authorName = author.name; }
}
