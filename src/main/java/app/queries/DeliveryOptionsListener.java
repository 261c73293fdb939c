/*
 * Reads pickup_locations from a delivery options response. Without that array, the callback gets
 * false and null. Otherwise Gson parses the array's text into the type from ProductListTypeToken
 * and passes the result with true.
 */
package app.queries;

import app.shopify.ResultCallback3;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/** Passes the checkout's delivery options answer, its pick-up locations, to the callback. */
public final class DeliveryOptionsListener implements Response.Listener<JSONObject> {
    public final ResultCallback3 callback;

    public DeliveryOptionsListener(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The shop's pick-up locations, read as the first commit's pick-up list type.
        JSONArray locations = response.optJSONArray("pickup_locations");
        // optJSONArray returns null both when the key is absent and when its value is not an
        // array, so both cases report failure.
        if (locations == null) {
            callback.onResult(false, null);
            return;
        }
        // The array is written back to text and parsed by a new Gson on every response.
        callback.onResult(true, (Object) new com.google.gson.Gson().fromJson(locations.toString(), new app.shopify.ProductListTypeToken().getType()));
    }
}
