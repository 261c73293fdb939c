/*
 * A shared, stateless selection writer. It opens edges with the cursor and node, lets
 * ProductQueryBuilder write the product fields into the same builder, then closes both blocks and
 * adds the page and filter fields.
 */
package app.queries;

import app.shopify.ProductQueryBuilder;
import app.storefront.CartModels;

/**
 * Selection of a products connection: each product with its cursor, the next-page flag and the offered filters.
 */
public final class DefaultFieldSelection implements CartModels.ProductConnectionQueryDefinition {
    public static final DefaultFieldSelection INSTANCE = new DefaultFieldSelection();

    @Override
    public void define(CartModels.ProductFields query) {
        query.field("edges").builder.append("{cursor,node{");
        // The product fields must land between the node brace opened above and the two closing
        // braces appended next.
        new ProductQueryBuilder().define(new CartModels.ProductQuery(query.builder));
        query.builder.append("}},pageInfo{hasNextPage},filters{id,label,type,values{id,label,count,input}}");
    }
}
