/*
 * A Volley JSON-object request whose constructor hands method, URL, body and listeners unchanged
 * to JsonObjectRequest. Only the header lookup is overridden, so the headers are read each time
 * Volley asks, not when the request is built.
 */
package app.analytics;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.network.NetworkManager;

/** A JSON request sent with the app's shared headers (NetworkManager "HEADERS"). */
public class JsonHeaderRequest extends JsonObjectRequest {
    public JsonHeaderRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is copied into a new HashMap, so changes to the returned headers do not reach
        // the map stored under "HEADERS".
        return new HashMap<>(NetworkManager.b().b.a.e("HEADERS"));
    }
}
