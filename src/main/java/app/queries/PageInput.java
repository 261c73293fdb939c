/*
 * Quotes the id into page(id:...), then closes the argument list with the selection, both on the
 * builder that the field call returns.
 */
package app.queries;

import app.storefront.CartModels;

/** The page with the given id: title, handle and body. */
public final class PageInput implements CartModels.QueryWriter {
    public final String id;

    public PageInput(String id) {
        this.id = id;
    }

    @Override
    public void define(CartModels.OperationContext m) {
        app.graphql.FieldBuilder.appendQuotedString(m.field("page").builder.append("(id:"), id);
        m.builder.append("){id,title,handle,body,onlineStoreUrl}");
    }
}
