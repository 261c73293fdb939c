package common;

/** A storefront content page. */
public class ContentPage {
    public String pageId, title, content, url;

    public String getPageId() { return pageId; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
}
