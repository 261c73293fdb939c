package app.models;

/** A tab of a showcase and its product groups. */
public class ShowcaseTab extends model.ProductOption {
    public String N0() { return id; }
}
