package app.shopify;

import java.util.List;

import app.graphql.ArgumentList;
import app.graphql.FieldBuilder;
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
        writeProducts(b.append("){"), count, after, reverse, sortKey, null);
        b.append('}');
    }

    /** Writes products(...){edges{cursor,node{...}},pageInfo{hasNextPage}}, with the offered filters when filters is set. */
    static void writeProducts(StringBuilder b, Integer first, String after, Object reverse, Object sortKey,
                              List<CartModels.ProductFilter> filters) {
        ArgumentList args = new ArgumentList(b.append("products"), true);
        args.arg("first", first);
        args.arg("after", after);
        args.arg("reverse", reverse);
        args.arg("sortKey", sortKey);
        if (filters != null && !filters.isEmpty()) {
            args.arg("filters", filters);
        }
        if (!args.noArgs) {
            b.append(')');
        }
        b.append("{edges{cursor,node{");
        new ProductQueryBuilder().define(new CartModels.ProductQuery(b));
        b.append("}},pageInfo{hasNextPage}");
        if (filters != null) {
            b.append(",filters{id,label,type,values{id,label,count,input}}");
        }
        b.append('}');
    }
}
