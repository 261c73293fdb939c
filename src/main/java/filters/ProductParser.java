package filters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.Product;

/** Reads a search provider's answer (SearchSpring results, Boost products, SearchServer items): products, paging, facets. */
public class ProductParser {
    public static class FilterResult {
        public Boolean value;
    }

    public static ArrayList<Product> parseProducts(JSONObject json) {
        JSONArray list = json.has("results") ? json.optJSONArray("results") : json.has("products") ? json.optJSONArray("products") : json.optJSONArray("items");
        if (list == null) return null;
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Product product = new Product();
            product.setId("gid://shopify/Product/" + first(item, "uid", "id", "product_id"));
            product.setTitle(first(item, "name", "title", "title"));
            product.setHandle(item.optString("handle"));
            product.setPrice(item.optString("price"));
            product.setImageUrl(first(item, "imageUrl", "image", "image_link"));
            product.setAvailable(item.optBoolean("available", true));
            products.add(product);
        }
        return products;
    }

    static String first(JSONObject item, String a, String b, String c) {
        return item.has(a) ? item.optString(a) : item.has(b) ? item.optString(b) : item.optString(c, null);
    }

    /** Whether a page follows the given one (1-based). */
    public static FilterResult parseFilterResult(JSONObject json, int page) {
        FilterResult result = new FilterResult();
        JSONObject pagination = json.optJSONObject("pagination");
        if (pagination != null) result.value = pagination.optInt("currentPage") < pagination.optInt("totalPages");
        else if (json.has("total_product")) result.value = page * app.analytics.BasketRepository.getAppSettings(io.realm.Realm.getDefaultInstance()).getProductsPerPage() < json.optInt("total_product");
        else result.value = json.optInt("startIndex") + json.optInt("itemsPerPage") < json.optInt("totalItems");
        return result;
    }

    public static Boolean parseHasMore(JSONObject json) {
        return parseFilterResult(json, 1).value;
    }

    public static ArrayList<Object> parseFilterGroups(JSONObject json) {
        ArrayList<Object> groups = new ArrayList<>();
        JSONArray facets = json.has("facets") ? json.optJSONArray("facets") : json.has("filter") ? json.optJSONObject("filter").optJSONArray("options") : null;
        for (int i = 0; facets != null && i < facets.length(); i++) groups.add(facets.opt(i));
        return groups;
    }
}
