/*
 * Volley success listener for a BoostSearch request that passes the JSON response straight to the
 * callback with true. If the callback itself throws, the error is logged with the query and the
 * callback is called again with false.
 */
package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

public final class BoostSearchListener implements Response.Listener {
    public final ResultCallback2 listener;
    public final String query;

    public BoostSearchListener(ResultCallback2 listener, String query) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public final void onResponse(Object obj) {
        ResultCallback2 listener = this.listener;
        String query = this.query;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            listener.onResult(true, jSONObject);
        } catch (Exception e) {
            ErrorLogger.logRequestError(query, e, "BoostSearch", "boostSearch", null);
            listener.onResult(false);
        }
    }
}
