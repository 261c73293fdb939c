/*
 * Holds a title and a custom-title flag fixed at construction, plus a mutable shouldRefresh that
 * starts true.
 */
package f9;

/** A nested screen (search or similar) opened with this title; customTitle keeps it on going back. */
public class SearchEvent {
    public final String title;
    public final boolean customTitle;
    /** False when subscribers need not reload for it (a group menu's child opening). */
    public boolean shouldRefresh = true;

    public SearchEvent(String title, boolean customTitle) {
        this.title = title;
        this.customTitle = customTitle;
    }

    /**
     * An event built from a title alone never has a custom title.
     */
    public SearchEvent(String title) {
        this(title, false);
    }
    /**
     * The title doubles as the query.
     */
    public String getQuery() { return title; }
}
