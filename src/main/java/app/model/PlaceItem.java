/*
 * Immutable holder for one prediction row. All three strings are fixed at construction and stored
 * exactly as given, null included.
 */
package app.model;

/** One autocomplete prediction row: the place id and its two lines of text. */
public final class PlaceItem {
    public final String placeId;
    public final String primaryText;
    public final String secondaryText;

    public PlaceItem(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
