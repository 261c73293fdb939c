/*
 * Writes collection(id:...) with the id quoted, then a products connection inside a brace block.
 * The lambda sets the connection's arguments, DefaultFieldSelection writes each page's fields, and
 * the final brace closes the collection block.
 */
package app.shopify;

import app.graphql.FieldBuilder;
import app.queries.DefaultFieldSelection;
import app.storefront.CartModels;

/**
 * Query for one page of a showcase section's collection products, collection(id:"..."){products(...)}.
 */
public class CollectionSectionQuery implements CartModels.QueryWriter {
    public final String collectionId;
    public final int count;
    public final String after;
    public final boolean reverse;
    public final CartModels.CollectionSortKeys sortKey;

    public CollectionSectionQuery(String collectionId, int count, String after, boolean reverse,
                                  CartModels.CollectionSortKeys sortKey) {
        this.collectionId = collectionId;
        this.count = count;
        this.after = after;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        StringBuilder b = query.field("collection").builder.append("(id:");
        FieldBuilder.appendQuotedString(b, collectionId);
        // setLimit receives count, setUrl the after cursor, setKey the reverse flag and setPayload
        // the sort key. Keep this mapping when changing the arguments.
        new CartModels.CollectionQuery(b.append("){")).addFragment(args -> {
            args.setLimit(count);
            args.setUrl(after);
            args.setKey(reverse);
            args.setPayload(sortKey);
        }, DefaultFieldSelection.INSTANCE);
        // Closes the brace opened before the products connection, which writes its own inner
        // braces.
        b.append('}');
    }
}
