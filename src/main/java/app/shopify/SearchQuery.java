/*
 * Appends the search field to the shared buffer, starting with the quoted query. The first,
 * reverse, after, types, productFilters, sortKey and unavailableProducts arguments follow, each
 * written only when its value is set. A fixed selection comes next: pageInfo, productFilters with
 * their values, edges with cursor and Product fragment nodes, and totalCount. It also reads the
 * hide-unavailable setting from the default Realm while building the text, so the output depends
 * on stored state as well as on the fields.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.fragment.FragmentSet;
import app.graphql.FieldBuilder;
import app.model.ApiResult;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.storefront.CartModels.FilterValuesBuilder;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.ProductFilter;
import app.storefront.CartModels.ProductFiltersBuilder;
import app.storefront.CartModels.NodeBuilder;
import app.storefront.CartModels.ProductQuery;
import app.storefront.CartModels.ProductsBuilder;
import app.storefront.CartModels.QueryWriter;
import app.storefront.CartModels.SearchSortKeys;
import app.storefront.CartModels.SearchType;
import app.storefront.CartModels.UnavailableProductsMode;

/**
 * Query generator for `search(query:)`, writing the paging, type, filter,
 * sort and availability arguments followed by the product selection.
 */
public final class SearchQuery implements QueryWriter {

    public final String query;
    public final ApiResult args;
    public final String after;
    public final List filters;
    public final ArrayList productFilters;

    public SearchQuery(String query, ApiResult args, String after, List filters, ArrayList productFilters) {
        this.query = query;
        this.args = args;
        this.after = after;
        this.filters = filters;
        this.productFilters = productFilters;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void define(OperationContext _ctx) {
        String query = this.query;
        ApiResult args = this.args;
        String after = this.after;
        List filters = this.filters;
        ArrayList productFilters = this.productFilters;
        _ctx.field("search");
        _ctx.buffer.append("(query:");
        // The query argument opens the parenthesis itself, so the argument list is always open and
        // is closed unconditionally further down.
        FieldBuilder.appendQuotedString(_ctx.buffer, query.toString());
        OperationContext.SearchArgsWriter _queryWriter = _ctx.new SearchArgsWriter(_ctx.buffer);
        Integer first = ShopUtils.getCartLimit();
        if (first != null) {
            _queryWriter.writeArg("first");
            _ctx.buffer.append(first);
        }
        Boolean reverse = args.reverse;
        if (reverse != null) {
            _queryWriter.writeArg("reverse");
            _ctx.buffer.append(reverse);
        }
        if (after != null) {
            _queryWriter.writeArg("after");
            FieldBuilder.appendQuotedString(_ctx.buffer, after);
        }
        if (filters != null) {
            _queryWriter.writeArg("types");
            _ctx.buffer.append('[');
            String _sep = "";
            // Types are written as bare names in list order, comma-separated, so two types give
            // [A,B]; an empty non-null list still writes the argument with [].
            for (SearchType _elem : (List<SearchType>) filters) {
                _ctx.buffer.append(_sep);
                _ctx.buffer.append(_elem.toString());
                _sep = ",";
            }
            _ctx.buffer.append(']');
        }
        if (productFilters != null) {
            _queryWriter.writeArg("productFilters");
            _ctx.buffer.append('[');
            String _sep2 = "";
            // Each filter writes its own input text; the separator is empty only before the first
            // element.
            for (ProductFilter _elem2 : (List<ProductFilter>) productFilters) {
                _ctx.buffer.append(_sep2);
                _elem2.writeTo(_ctx.buffer);
                _sep2 = ",";
            }
            _ctx.buffer.append(']');
        }
        // args.sortKey must hold a SearchSortKeys here, while ProductsQuery casts the same field
        // to ProductSortKeys.
        SearchSortKeys sortKey = (SearchSortKeys) args.sortKey;
        if (sortKey != null) {
            _queryWriter.writeArg("sortKey");
            _ctx.buffer.append(sortKey.toString());
        }
        UnavailableProductsMode _value;
        // Boolean.TRUE.equals treats a null setting as false, so products are shown unless hiding
        // was explicitly enabled.
        if (Boolean.TRUE.equals(BasketRepository.forRealm(Realm.getDefaultInstance()).isHideUnavailable())) {
            _value = UnavailableProductsMode.HIDE;
        }else{
            _value = UnavailableProductsMode.SHOW;
        }
        // The branch above always assigns a value, so unavailableProducts is always written.
        if (_value != null) {
            _queryWriter.writeArg("unavailableProducts");
            _ctx.buffer.append(_value.toString());
        }
        // Unconditional because the query argument guarantees the list was opened.
        _ctx.buffer.append(')');
        _ctx.buffer.append('{');
        ProductsBuilder _fill = new ProductsBuilder(_ctx.buffer);
        _fill.field("pageInfo");
        _ctx.buffer.append('{');
        // Only the two paging flags are requested; cursors come from the edges.
        _ctx.buffer.append("hasPreviousPage").append(',').append("hasNextPage").append('}');
        _fill.field("productFilters");
        _ctx.buffer.append('{');
        ProductFiltersBuilder _fill2 = new ProductFiltersBuilder(_ctx.buffer);
        _fill2.field("id");
        _fill2.field("type");
        _fill2.field("label");
        _fill2.field("values");
        _ctx.buffer.append('{');
        FilterValuesBuilder _fill3 = new FilterValuesBuilder(_ctx.buffer);
        _fill3.field("id");
        _fill3.field("input");
        _fill3.field("label");
        _fill3.field("count");
        // The two braces close the values block and then the productFilters block.
        _ctx.buffer.append('}').append('}');
        _fill.field("edges");
        _ctx.buffer.append('{');
        _ctx.buffer.append("cursor").append(',');
        _ctx.buffer.append("node").append('{');
        NodeBuilder _fill4 = new NodeBuilder(_ctx.buffer);
        FragmentSet _frag = FragmentSet.PRODUCT;
        _fill4.onType("Product");
        _frag.select(new ProductQuery(_ctx.buffer));
        // The three braces balance the inline Product block, the node block and the edges block,
        // leaving totalCount at the top level of the search selection.
        _ctx.buffer.append('}').append('}').append('}');
        _fill.field("totalCount");
        // Closes the search selection opened after the argument list.
        _ctx.buffer.append('}');
    }
}
