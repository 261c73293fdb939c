package app.events;

/** Asks the list screen to open its sort sheet: from CATEGORY, SEARCH or FILTER (then filterJson holds the sort options). */
public class FilterEvent {
    public final String filterJson;
    public final String from;

    public FilterEvent(String filterJson, String from) {
        this.filterJson = filterJson;
        this.from = from;
    }
}
