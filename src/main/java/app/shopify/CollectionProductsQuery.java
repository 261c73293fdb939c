package app.shopify;

import java.util.List;

import app.analytics.ShopUtils;
import app.graphql.FieldBuilder;
import app.models.SortOption;
import app.storefront.CartModels;

/**
 * Query for one page of a collection's products with filters and sort, node(id:"..."){... on Collection{products(...)}}.
 */
public class CollectionProductsQuery implements CartModels.QueryWriter {
    public final String collectionId;
    public final List<CartModels.ProductFilter> filters;
    public final String after;
    public final SortOption sort;

    public CollectionProductsQuery(String collectionId, List<CartModels.ProductFilter> filters, String after,
                                   SortOption sort) {
        this.collectionId = collectionId;
        this.filters = filters;
        this.after = after;
        this.sort = sort;
    }

    @Override
    public void define(CartModels.OperationContext query) {
        StringBuilder b = query.field("node").builder.append("(id:");
        FieldBuilder.appendQuotedString(b, collectionId);
        b.append("){id,... on Collection{");
        Object reverse = sort.h;
        CollectionSectionQuery.writeProducts(b, ShopUtils.getCartLimit(), after, reverse, sort.a, filters);
        b.append("}}");
    }
}
