/*
 * Writes product(handle:...) with the handle quoted, then a brace block into which
 * ProductQueryBuilder writes the product fields, then the closing brace.
 */
package app.queries;

import app.graphql.FieldBuilder;
import app.shopify.ProductQueryBuilder;
import app.storefront.CartModels;

/**
 * Query for one product by its handle, product(handle:"...").
 */
public class ProductQuery implements CartModels.QueryWriter {
    public final String handle;

    public ProductQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        query.field("product").builder.append("(handle:");
        FieldBuilder.appendQuotedString(query.builder, handle);
        query.builder.append("){");
        // Shares the query's builder, so the fields land between the brace appended just above and
        // the one appended below.
        new ProductQueryBuilder().define(new CartModels.ProductQuery(query.builder));
        query.builder.append('}');
    }
}
