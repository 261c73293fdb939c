/*
 * Volley error listener for a SearchSpring request that logs the error together with the query and
 * reports failure with no payload to the callback.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SearchSpringErrorListener implements Response.ErrorListener {
    public final String query;
    public final ResultCallback2 callback;

    public SearchSpringErrorListener(String query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String str = this.query;
        ResultCallback2 callback2 = this.callback;
        ErrorLogger.logRequestError(str, volleyError, "SearchSpring", "searchSpring", null);
        callback2.onResult(false);
    }
}
