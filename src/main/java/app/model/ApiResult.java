/*
 * Mutable, Serializable sort option whose reverse is a boxed Boolean and may be null.
 */
package app.model;

import java.io.Serializable;

/** A product sort option: sortKey (a storefront sort-key enum), reverse, title, selected. */
public class ApiResult implements Serializable {
    public Object sortKey;
    public Boolean reverse;
    public String title;
    public boolean selected;

    public void setSelected(boolean selected) { this.selected = selected; }
    /**
     * Same effect as setSelected.
     */
    public void b(boolean selected) { setSelected(selected); }
}
