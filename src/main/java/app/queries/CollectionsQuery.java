/*
 * Writes a collections query for up to 250 collections. The after argument is added only when a
 * cursor is given, so a null cursor asks for the first page.
 */
package app.queries;

import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/**
 * Query for one page of the shop's collections, read after the given cursor.
 */
public class CollectionsQuery implements CartModels.QueryWriter {
    public final String after;

    public CollectionsQuery(String after) {
        this.after = after;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        StringBuilder b = query.field("collections").builder.append("(first:250");
        if (after != null) {
            FieldBuilder.appendQuotedString(b.append(",after:"), after);
        }
        // Each edge's cursor and pageInfo.hasNextPage are selected so that a caller can pass the
        // last cursor back as after to fetch the next page.
        b.append("){edges{cursor,node{id,title,handle,description,image{url}}},pageInfo{hasNextPage}}");
    }
}
