package app.queries;

import app.shopify.ResultCallback3;
import com.android.volley.Response;
import org.json.JSONObject;

/** Passes the checkout's delivery options answer to the callback. */
public final class DeliveryOptionsListener implements Response.Listener<JSONObject> {
    public final ResultCallback3 callback;

    public DeliveryOptionsListener(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
