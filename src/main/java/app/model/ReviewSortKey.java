/*
 * Wraps one sort key string. toString returns the key unchanged, so printing the object shows just
 * the key.
 */
package app.model;

/** A review sort option from the backend (e.g. "newest"). */
public class ReviewSortKey {
    public String key;

    public ReviewSortKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
