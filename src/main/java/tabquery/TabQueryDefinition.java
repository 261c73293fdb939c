/*
 * Writes a GraphQL selection into the shared query builder that fetches one page by its handle and
 * returns its id, title and body.
 */
package tabquery;

import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/** page(handle:…) { id title body } for a product info tab named by a product tag. */
public final class TabQueryDefinition implements CartModels.QueryWriter {
    final String handle;

    public TabQueryDefinition(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        query.field("page");
        // The argument list has to follow the field name directly, before the selection braces.
        query.builder.append("(handle:");
        FieldBuilder.appendValue(query.builder, handle);
        query.builder.append("){id title body}");
    }
}
