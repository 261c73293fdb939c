package app.filters;

/** A chosen product filter: k filter key, h value, i option name or metafield key, l metafield namespace. */
public class FilterValue implements java.io.Serializable {
    public String k, h, i, l;
    public String key, value, type;
    public boolean showExactRating;
}
