/*
 * Holds the single search-content kind, PRODUCT, in a class that cannot be instantiated.
 */
package app.analytics;

/** What a search lists. */
public final class ContentTypes {
    private ContentTypes() {
    }

    public enum Type { PRODUCT }
}
