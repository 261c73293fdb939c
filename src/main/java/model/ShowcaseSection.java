/*
 * Plain holder that ties a sort config and an item limit to a showcase tab; itemLimit is boxed and
 * may be null.
 */
package model;

import app.models.ShowcaseTab;
import app.models.SortConfig;

/** A showcase tab's automatic collection: a collection id, i sort, itemLimit products, for showcaseItem. */
public class ShowcaseSection {
    public String a;
    public SortConfig i;
    public Integer itemLimit;
    public ShowcaseTab showcaseItem;
}
