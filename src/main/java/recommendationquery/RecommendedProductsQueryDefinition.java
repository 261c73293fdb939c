/*
 * Query writer for product recommendations. It writes the field, then the product id argument,
 * then the full product selection from ProductQueryBuilder inside braces.
 */
package recommendationquery;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.shopify.ProductQueryBuilder;
import app.storefront.CartModels;

/** productRecommendations(productId:…) { product fields } for the product screen. */
public final class RecommendedProductsQueryDefinition implements CartModels.QueryWriter {
    final CheckoutHelper productId;

    public RecommendedProductsQueryDefinition(CheckoutHelper productId) {
        this.productId = productId;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        query.field("productRecommendations");
        query.builder.append("(productId:");
        FieldBuilder.appendValue(query.builder, productId.id);
        query.builder.append("){");
        // ProductQueryBuilder writes into the same builder, so the closing brace has to be
        // appended after it returns.
        new ProductQueryBuilder().define(new CartModels.ProductQuery(query.builder));
        query.builder.append('}');
    }
}
