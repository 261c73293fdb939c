/*
 * Parses a JSON array of sort options into ApiResult entries, one per element, in array order.
 */
package filter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ApiResult;
import app.storefront.CartModels;

/** Reads the sort options a filter provider sends: [{title, sortKey, reverse}]. */
public class FilterParser {
    public static ArrayList<ApiResult> parseSortList(String json) {
        ArrayList<ApiResult> list = new ArrayList<>();
        // Null input gives an empty list.
        if (json == null) return list;
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ApiResult sort = new ApiResult();
                sort.title = item.optString("title");
                // A missing sortKey falls back to RELEVANCE; an unknown name makes valueOf throw
                // IllegalArgumentException.
                sort.sortKey = CartModels.ProductSortKeys.valueOf(item.optString("sortKey", "RELEVANCE"));
                sort.reverse = item.optBoolean("reverse");
                list.add(sort);
            }
        } catch (JSONException | IllegalArgumentException e) {
            return list;
        }
        return list;
    }
}
