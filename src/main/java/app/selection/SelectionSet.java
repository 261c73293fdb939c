/*
 * Both constants write the same selection: edges with the cursor and a node, then pageInfo with
 * hasNextPage.
 */
package app.selection;

import app.fragment.FragmentSet;
import app.storefront.CartModels;

/** Selections of a connection: PRODUCTS (and a collection's COLLECTION_PRODUCTS) is a product page (edges with cursor and product, pageInfo). */
public enum SelectionSet {
    PRODUCTS, COLLECTION_PRODUCTS;

    public void select(CartModels.ProductFields fields) {
        fields.field("edges");
        fields.buffer.append("{cursor,node{");
        // Shares fields.buffer, so FragmentSet.PRODUCT writes the product fields between the node
        // brace above and the closing braces below.
        FragmentSet.PRODUCT.select(new CartModels.ProductQuery(fields.buffer));
        fields.buffer.append("}}");
        fields.field("pageInfo");
        fields.buffer.append("{hasNextPage}");
    }
}
