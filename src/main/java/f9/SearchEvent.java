package f9;

/** A nested screen (search or similar) opened with this title; customTitle keeps it on going back. */
public class SearchEvent {
    public final String title;
    public final boolean customTitle;

    public SearchEvent(String title, boolean customTitle) {
        this.title = title;
        this.customTitle = customTitle;
    }

    public SearchEvent(String title) {
        this(title, false);
    }
    public String getQuery() { return title; }
}
