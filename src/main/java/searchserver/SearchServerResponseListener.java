/*
 * Volley calls this with a SearchServer JSON answer, which it passes to the result callback as
 * success. If the callback throws while handling it, the exception is caught, logged against the
 * request URL, and reported again as false. One request can therefore reach the callback twice,
 * first true and then false.
 */
package searchserver;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback2;

/** Passes a SearchServer answer on; a callback failure is logged and reported as failure. */
public final class SearchServerResponseListener implements Response.Listener<JSONObject> {
    final ResultCallback2 callback;
    final String url;

    public SearchServerResponseListener(ResultCallback2 callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            callback.onResult(true, response);
        } catch (Exception e) {
            ErrorLogger.logRequestError(url, e, "SearchServer", "searchServer", null);
            callback.onResult(false);
        }
    }
}
