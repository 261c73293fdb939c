/*
 * Volley error listener that reports any failed request to the callback as false, discarding the
 * VolleyError and all of its details.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResponseErrorListener implements Response.ErrorListener {

    public final ResultCallback callback;

    public ResponseErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        callback.onResult(false);
    }
}
