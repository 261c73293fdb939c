/*
 * Wraps another error listener. On an error it logs a warning tagged JsonRequest, with the URL as
 * the message and the error attached, then forwards the same error unchanged.
 */
package app.requests;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed JSON request with its URL and hands the error to the request's error listener. */
public final class JsonErrorListener implements Response.ErrorListener {
    public final String url;
    public final Response.ErrorListener listener;

    public JsonErrorListener(String url, Response.ErrorListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("JsonRequest", url, error);
        // Logging comes first, so the warning is written even if the wrapped listener throws.
        listener.onErrorResponse(error);
    }
}
