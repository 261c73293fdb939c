/*
 * Writes a predictiveSearch query for the given search text into a storefront query builder. Fixed
 * arguments cap results at five for each type, and the unavailable-products mode follows the app's
 * stored configuration. The searchable-field and type lists are added only when they are given.
 * The selection returns collection title, handle and description, products whose fields
 * ProductsBuilder chooses, and suggested query text with tracking parameters.
 */
package app.shopify;

import java.util.HashSet;
import java.util.List;

import app.analytics.BasketRepository;
import app.graphql.FieldBuilder;
import app.storefront.CartModels;

public final class PredictiveSearchQuery implements CartModels.QueryWriter {
    public final String query;
    public final List searchableFields;
    public final List types;

    public PredictiveSearchQuery(String query, List searchableFields, List types) {
        this.query = query;
        this.searchableFields = searchableFields;
        this.types = types;
    }

    @Override
    public final void define(CartModels.OperationContext context) {
        CartModels.UnavailableProductsMode modeEnum;
        String query = this.query;
        List searchableFields = this.searchableFields;
        List types = this.types;
        context.startField("predictiveSearch");
        context.builder.append("(query:");
        FieldBuilder.appendValue(context.builder, query.toString());
        CartModels.OperationContext.ArgumentWriter aw = context.new ArgumentWriter(context.builder);
        // limit and limitScope are constants, so both arguments appear on every call, with 5 and
        // the EACH value.
        Integer limit = 5;
        if (limit != null) {
            aw.writeName("limit");
            context.builder.append(limit.toString());
        }
        CartModels.LimitScope limitScopeEnum = CartModels.LimitScope.EACH;
        if (limitScopeEnum != null) {
            aw.writeName("limitScope");
            context.builder.append(limitScopeEnum.toString());
        }
        // Reads the config from the default Realm on each call, so define needs a thread where
        // Realm can be opened. A null isHideUnavailable counts as not hiding and gives SHOW.
        app.models.AppConfig r = BasketRepository.forRealm(io.realm.Realm.getDefaultInstance());
        if (Boolean.TRUE.equals(r.isHideUnavailable())) {
            modeEnum = CartModels.UnavailableProductsMode.HIDE;
        } else {
            modeEnum = CartModels.UnavailableProductsMode.SHOW;
        }
        if (modeEnum != null) {
            aw.writeName("unavailableProducts");
            context.builder.append(modeEnum.toString());
        }
        if (searchableFields != null) {
            aw.writeName("searchableFields");
            // Items are written with toString, without quotes, and joined by commas: two entries A
            // and B give [A,B], an empty list gives [], and a null list leaves the argument out.
            context.builder.append('[');
            String sep = "";
            for (Object item : searchableFields) {
                aw.owner.builder.append(sep);
                aw.owner.builder.append(item.toString());
                sep = ",";
            }
            aw.owner.builder.append(']');
        }
        if (types != null) {
            aw.writeName("types");
            aw.owner.builder.append('[');
            String sep2 = "";
            for (Object item2 : types) {
                aw.owner.builder.append(sep2);
                aw.owner.builder.append(item2.toString());
                sep2 = ",";
            }
            aw.owner.builder.append(']');
        }
        context.builder.append(')');
        context.builder.append('{');
        StringBuilder sb = context.builder;
        sb.append("collections");
        sb.append('{');
        CartModels.CollectionQuery cq = new CartModels.CollectionQuery(sb);
        cq.addField("title");
        cq.addField("handle");
        cq.addField("description");
        new HashSet();
        sb.append('}');
        // ProductsBuilder adds its fields to the products block through a ProductQuery that wraps
        // the same builder.
        ProductsBuilder pb = new ProductsBuilder();
        sb.append(',');
        sb.append("products");
        sb.append('{');
        CartModels.ProductQuery pq = new CartModels.ProductQuery(sb);
        pb.addProducts(pq);
        sb.append('}');
        sb.append(',');
        sb.append("queries");
        sb.append('{');
        sb.append("text").append(',');
        sb.append("trackingParameters");
        sb.append('}');
        context.builder.append('}');
    }
}
