/*
 * Stores a content page's id and URL under PageID and URL.
 */
package klaviyo;

import common.ContentPage;

public class PageProperties extends BasicProperties {
    public PageProperties(ContentPage page) {
        put("PageID", page.getPageId());
        put("URL", page.getUrl());
    }
}
