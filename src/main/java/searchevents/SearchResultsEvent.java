/*
 * Holds one results page as a raw list, plus a boolean flag, in public fields.
 */
package searchevents;

import java.util.ArrayList;

/** A page of search results and whether more follow. */
public class SearchResultsEvent {
    public ArrayList items;
    public boolean value;
}
