/*
 * from is fixed at construction. data is set afterwards, and getFilterJson returns it, or null
 * until it is set.
 */
package app.events;

/** Asks the list screen to open its sort sheet: from CATEGORY, SEARCH or FILTER (then data holds the provider's sort options as JSON). */
public class FilterEvent {
    public final String from;
    public String data;

    public FilterEvent(String from) {
        this.from = from;
    }

    public String getFilterJson() {
        return data;
    }
}
