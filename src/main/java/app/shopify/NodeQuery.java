/*
 * Builds the query text by appending straight into the context's shared buffer: the node field
 * with its quoted id, an inline Collection block, and the products field. The paging, reverse and
 * product arguments go through a CollectionArgsWriter on the same buffer. The product fields come
 * from SelectionSet.COLLECTION_PRODUCTS, and the final appends balance every brace opened along
 * the way.
 */
package app.shopify;

import app.graphql.FieldBuilder;
import app.selection.SelectionSet;
import app.storefront.CartModels.CollectionQuery;
import app.storefront.CartModels.NodeBuilder;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.ProductArgs;
import app.storefront.CartModels.ProductFields;
import app.storefront.CartModels.QueryWriter;

/**
 * Query generator for `node(id:) { ... on Collection { products } }`, used
 * to fetch the products of a collection.
 */
public final class NodeQuery implements QueryWriter {

    public final String id;
    public final int first;
    public final String after;
    public final boolean reverse;
    public final ProductArgs args;

    public NodeQuery(String id, int first, String after, boolean reverse, ProductArgs args) {
        this.id = id;
        this.first = first;
        this.after = after;
        this.reverse = reverse;
        this.args = args;
    }

    @Override
    public final void define(OperationContext _ctx) {
        String id = this.id;
        int first = this.first;
        String after = this.after;
        boolean reverse = this.reverse;
        ProductArgs args = this.args;
        // The brace opened after the id argument is closed by the last append in this method,
        // after the Collection block and its contents.
        _ctx.field("node");
        _ctx.buffer.append("(id:");
        FieldBuilder.appendQuotedString(_ctx.buffer, id);
        _ctx.buffer.append(')');
        _ctx.buffer.append('{');
        StringBuilder buffer = _ctx.buffer;
        new NodeBuilder(buffer).onType("Collection");
        CollectionQuery collectionQuery = new CollectionQuery(buffer);
        SelectionSet _selection = SelectionSet.COLLECTION_PRODUCTS;
        collectionQuery.field("products");
        CollectionQuery.CollectionArgsWriter _queryWriter =
            collectionQuery.new CollectionArgsWriter(buffer);
        _queryWriter.first(first);
        _queryWriter.after(after);
        _queryWriter.reverse(reverse);
        _queryWriter.productArgs(args);
        // Closes the argument list only when the writer recorded at least one argument, so with no
        // arguments no parenthesis is written.
        if (!_queryWriter.noArgs) {
            _queryWriter.buffer.append(')');
        }
        buffer.append('{');
        _selection.select(new ProductFields(buffer));
        // The first brace closes the product selection opened above; the second balances the
        // Collection block opened through onType, and the next line closes the node block.
        buffer.append('}').append('}');
        _ctx.buffer.append('}');
    }
}
