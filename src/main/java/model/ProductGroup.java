/*
 * Showcase tab item that is stored in ProductOption.items; it adds nothing to ShowcaseTabItem.
 */
package model;

import app.models.ShowcaseTabItem;

public class ProductGroup extends ShowcaseTabItem {
}
