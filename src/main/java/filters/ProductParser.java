/*
 * Turns a search provider's JSON answer into the app's products, a has-more flag and filters.
 * parseProducts maps each hit to a Product. parseFilterResult and parseHasMore decide paging from
 * whichever paging fields the answer carries. fromJson reads facets through parseFilterGroups into
 * Gson-backed CartOptions, then drops empty ones with fromList. Field names differ between
 * providers, so most reads try several keys in a fixed order.
 */
package filters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.storefront.CartModels;
import model.Product;

/**
 * Reads a product list's answer: a search provider's (SearchSpring results, Boost products, SearchServer items):
 * products, paging, facets and its filters; the storefront's filters.
 */
public class ProductParser {
    public static class FilterResult {
        public Boolean value;
    }

    /** The hits' products, priced in the currency the app asked the provider for. */
    public static ArrayList<Product> parseProducts(JSONObject json) {
        // Hits are read from results, else products, else items; when the chosen key holds no
        // array the method returns null, not an empty list.
        JSONArray list = json.has("results") ? json.optJSONArray("results") : json.has("products") ? json.optJSONArray("products") : json.optJSONArray("items");
        if (list == null) return null;
        app.models.CurrencyModel selected = com.belrito.BelritoApplication.instance.getCurrency();
        // Every product gets the app's selected currency when it has a code, otherwise the feature
        // flags' currency code.
        String currency = selected != null && selected.code != null ? selected.code : app.models.FeatureFlags.getCurrencyCode();
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Product product = new Product();
            product.setId("gid://shopify/Product/" + first(item, "uid", "id", "product_id"));
            // The title comes from name, else title.
            product.setTitle(first(item, "name", "title", "title"));
            product.setHandle(item.optString("handle"));
            product.setPrice(item.optString("price"));
            product.setCurrency(currency);
            product.setImageUrl(first(item, "imageUrl", "image", "image_link"));
            // A hit without an available field counts as available.
            product.setAvailable(item.optBoolean("available", true));
            products.add(product);
        }
        return products;
    }

    /**
     * Returns the value of the first key present, checked in the order a, b, c, and null when none
     * is present; presence, not value, picks the key.
     */
    static String first(JSONObject item, String a, String b, String c) {
        return item.has(a) ? item.optString(a) : item.has(b) ? item.optString(b) : item.optString(c, null);
    }

    /** Whether a page follows the given one (1-based). */
    public static FilterResult parseFilterResult(JSONObject json, int page) {
        FilterResult result = new FilterResult();
        JSONObject pagination = json.optJSONObject("pagination");
        // With provider pagination, more follows while currentPage is below totalPages, so page 2
        // of 3 gives true; the page argument is not used here.
        if (pagination != null) result.value = pagination.optInt("currentPage") < pagination.optInt("totalPages");
        else if (json.has("total_product")) {
            int perPage;
            // The page size comes from the stored app settings; the Realm instance is opened only
            // for this read and closed by try-with-resources.
            try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                perPage = app.analytics.BasketRepository.getAppSettings(realm).getProductsPerPage();
            }
            // For example, page 2 with 20 per page and 45 products gives 40 < 45, so true.
            result.value = page * perPage < json.optInt("total_product");
        }
        else result.value = json.optInt("startIndex") + json.optInt("itemsPerPage") < json.optInt("totalItems");
        return result;
    }

    public static Boolean parseHasMore(JSONObject json) {
        // Always asks about page 1, which matters only for the total_product branch.
        return parseFilterResult(json, 1).value;
    }

    public static ArrayList<Object> parseFilterGroups(JSONObject json) {
        ArrayList<Object> groups = new ArrayList<>();
        // Facets come from facets, else from filter.options; with neither, the list is empty.
        JSONArray facets = json.has("facets") ? json.optJSONArray("facets") : json.has("filter") ? json.optJSONObject("filter").optJSONArray("options") : null;
        // The loop condition also guards a null array.
        for (int i = 0; facets != null && i < facets.length(); i++) groups.add(facets.opt(i));
        return groups;
    }

    /** The storefront's filter groups that have values to choose. */
    public static ArrayList<CartModels.CartOption> fromList(List groups) {
        ArrayList<CartModels.CartOption> filters = new ArrayList<>();
        // Null input gives an empty list; every element must be a CartOption or the cast throws.
        if (groups == null) return filters;
        for (Object group : groups) {
            CartModels.CartOption filter = (CartModels.CartOption) group;
            List values = (List) filter.getField("values");
            // Only options whose values field is a non-empty list are kept.
            if (values != null && !values.isEmpty()) filters.add(filter);
        }
        return filters;
    }

    /** A search provider's facets as filters: a range as the price filter, ratings, a hierarchy, else a list of values with counts. */
    public static ArrayList<CartModels.CartOption> fromJson(JSONObject json) {
        ArrayList<CartModels.CartOption> list = new ArrayList<>();
        for (Object g : parseFilterGroups(json)) {
            JSONObject facet = (JSONObject) g;
            // The id and kind come from field and type, falling back to filterOptionId and
            // filterType.
            String field = facet.optString("field", facet.optString("filterOptionId")), kind = facet.optString("type", facet.optString("filterType"));
            com.google.gson.JsonObject filter = new com.google.gson.JsonObject();
            filter.addProperty("id", field);
            filter.addProperty("label", facet.optString("label", field));
            // range or price maps to PRICE_RANGE, any kind containing rating (e.g. star_rating) to
            // RATING, hierarchy to HIERARCHY, and everything else to LIST.
            filter.addProperty("type", kind.equals("range") || kind.equals("price") ? "PRICE_RANGE" : kind.contains("rating") ? "RATING" : kind.equals("hierarchy") ? "HIERARCHY" : "LIST");
            com.google.gson.JsonArray values = new com.google.gson.JsonArray();
            JSONArray items = facet.optJSONArray("values");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                com.google.gson.JsonObject value = new com.google.gson.JsonObject();
                // Each value carries its facet's field as its id.
                value.addProperty("id", field);
                // The label falls back to key, then to value; count falls back to doc_count, and
                // input to key.
                value.addProperty("label", item.optString("label", item.optString("key", item.optString("value"))));
                value.addProperty("count", item.optInt("count", item.optInt("doc_count")));
                value.addProperty("input", item.optString("value", item.optString("key")));
                values.add(value);
            }
            // A [min, max] range adds one more value whose input is price JSON text; for example
            // [10, 50] gives {"price":{"min":10.0,"max":50.0}}.
            JSONArray range = facet.optJSONArray("range");
            if (range != null) {
                com.google.gson.JsonObject value = new com.google.gson.JsonObject();
                value.addProperty("id", field);
                value.addProperty("label", facet.optString("label", field));
                value.addProperty("input", "{\"price\":{\"min\":" + range.optDouble(0) + ",\"max\":" + range.optDouble(1) + "}}");
                values.add(value);
            }
            filter.add("values", values);
            CartModels.CartOption option = new CartModels.CartOption();
            option.json = filter;
            list.add(option);
        }
        // The built options go through fromList, which keeps only those whose values list is
        // non-empty.
        return fromList(list);
    }
}
