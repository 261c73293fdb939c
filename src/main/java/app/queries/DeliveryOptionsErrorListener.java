/*
 * On a Volley error, logs it through ErrorLogger under the Shopify and getDeliveryOptions tags. It
 * then tells the held callback false, with no further result.
 */
package app.queries;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback3;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed delivery options request and reports failure. */
public final class DeliveryOptionsErrorListener implements Response.ErrorListener {
    public final ResultCallback3 callback;

    public DeliveryOptionsErrorListener(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorLogger.logRequestError("", error, "Shopify", "getDeliveryOptions", null);
        callback.onResult(false);
    }
}
