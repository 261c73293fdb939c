/*
 * Quotes the handle into collection(handle:...), then closes the argument list with the selection
 * on the builder that the field call returns.
 */
package app.requests;

import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/** The collection with the given handle: id, title, handle, description and image. */
public final class CollectionLoadInput implements CartModels.QueryWriter {
    public final String handle;

    public CollectionLoadInput(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(CartModels.OperationContext q) {
        FieldBuilder.appendQuotedString(q.field("collection").builder.append("(handle:"), handle);
        q.builder.append("){id,title,handle,description,image{url}}");
    }
}
