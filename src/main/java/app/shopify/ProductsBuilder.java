/*
 * Exposes the inherited define under the name addProducts, so it writes the query's product
 * fields.
 */
package app.shopify;

import app.storefront.CartModels;

/** Writes the app's product fields into a product selection. */
public class ProductsBuilder extends ProductQueryBuilder {
    public void addProducts(CartModels.ProductQuery query) {
        define(query);
    }
}
