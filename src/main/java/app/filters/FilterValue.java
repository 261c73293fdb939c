/*
 * Serializable, so Java serialization can carry a chosen filter. Every field is public and starts
 * as null or false.
 */
package app.filters;

/**
 * A chosen product filter: key (the storefront's filter id, e.g. "filter.v.price", or a search provider's field),
 * value, name (option name or metafield key), namespace (metafield namespace), its label, and a provider's filter type.
 */
public class FilterValue implements java.io.Serializable {
    public String key, value, name, namespace, label, type;
    public boolean showExactRating;
}
