/*
 * A Volley JSON object request whose extra headers are only the map the helper builds for
 * content-type application/json. Volley's own getHeaders is not consulted, and every other
 * behaviour comes from JsonObjectRequest.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonContentTypeRequest extends JsonObjectRequest {
    public JsonContentTypeRequest(int method, String url, JSONObject jsonRequest,
                                  Response.Listener listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return com.appsflyer.internal.j_2.c("content-type", "application/json");
    }
}
