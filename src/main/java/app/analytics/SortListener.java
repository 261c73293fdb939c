/*
 * Lets a list screen switch its sort controls on or off.
 */
package app.analytics;

/** Told whether the list's sort controls may be used (off while a sorted page loads). */
public interface SortListener {
    void setSortEnabled(boolean enabled);
}
