/*
 * The single constant writes id first, then hands the same query to a fresh product query builder
 * for the remaining fields.
 */
package app.fragment;

import app.shopify.ProductQueryBuilder;
import app.storefront.CartModels;

/** Field sets written inside an inline fragment: PRODUCT is a product's id and fields. */
public enum FragmentSet {
    PRODUCT;

    public void select(CartModels.ProductQuery query) {
        query.field("id");
        new ProductQueryBuilder().define(query);
    }
}
