/*
 * Adds a boxed limit and a sort key to ProductOption; getId returns the inherited id field.
 */
package app.models;

/** A tab of a showcase and its product groups: the first itemLimit products of its collection (value) by sortKey. */
public class ShowcaseTab extends model.ProductOption {
    public Integer itemLimit;
    public String sortKey;

    public String getId() { return id; }
}
