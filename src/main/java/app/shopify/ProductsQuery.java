/*
 * Writes the products field with an argument list built through an ArgsWriter. The arguments are
 * first from ShopUtils.getCartLimit, then sortKey, reverse and the quoted after cursor, each only
 * when non-null. The PRODUCTS selection follows in braces.
 */
package app.shopify;

import app.analytics.ShopUtils;
import app.graphql.ArgumentList;
import app.graphql.FieldBuilder;
import app.model.ApiResult;
import app.selection.SelectionSet;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.ProductFields;
import app.storefront.CartModels.QueryWriter;
import app.storefront.CartModels.ProductSortKeys;

/**
 * Query generator for the top-level `products` connection, writing the
 * paging, sort and cursor arguments followed by the product selection.
 */
public final class ProductsQuery implements QueryWriter {

    /**
     * Query arguments; sortKey must hold a ProductSortKeys, the cast on it fails otherwise.
     */
    public final ApiResult args;
    public final String after;

    public ProductsQuery(ApiResult args, String after) {
        this.args = args;
        this.after = after;
    }

    @Override
    public final void define(OperationContext _ctx) {
        ApiResult args = this.args;
        String _cursor = this.after;
        SelectionSet _selection = SelectionSet.PRODUCTS;
        _ctx.field("products");
        ArgumentList _queryWriter = _ctx.new ArgsWriter(_ctx.buffer);
        Integer first = ShopUtils.getCartLimit();
        // A null cart limit leaves out the first argument entirely.
        if (first != null) {
            _queryWriter.writeArg("first");
            _ctx.buffer.append(first);
        }
        ProductSortKeys sortKey = (ProductSortKeys) args.sortKey;
        if (sortKey != null) {
            _queryWriter.writeArg("sortKey");
            _ctx.buffer.append(sortKey.toString());
        }
        Boolean reverse = args.reverse;
        if (reverse != null) {
            _queryWriter.writeArg("reverse");
            _ctx.buffer.append(reverse);
        }
        if (_cursor != null) {
            _queryWriter.writeArg("after");
            // The cursor is written as a quoted string, whereas the sort key and reverse flag are
            // written bare.
            FieldBuilder.appendQuotedString(_ctx.buffer, _cursor);
        }
        // With no limit, sort key, reverse or cursor nothing was written, so no closing
        // parenthesis is added and the output is products followed directly by the selection
        // braces.
        if (!_queryWriter.noArgs) {
            _queryWriter.buffer.append(')');
        }
        _ctx.buffer.append('{');
        _selection.select(new ProductFields(_ctx.buffer));
        _ctx.buffer.append('}');
    }
}
