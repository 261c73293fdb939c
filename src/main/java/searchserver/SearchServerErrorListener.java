/*
 * Volley calls this when a SearchServer request fails. It logs the error against the request URL
 * under the SearchServer tags, then tells the result callback false with no response. The log is
 * written before the callback runs.
 */
package searchserver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback2;

/** Logs a failed SearchServer request and reports failure. */
public final class SearchServerErrorListener implements Response.ErrorListener {
    final String url;
    final ResultCallback2 callback;

    public SearchServerErrorListener(String url, ResultCallback2 callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorLogger.logRequestError(url, error, "SearchServer", "searchServer", null);
        callback.onResult(false);
    }
}
