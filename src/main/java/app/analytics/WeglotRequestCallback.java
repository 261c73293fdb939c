/*
 * Acts as a Volley error listener and as a cj implementation, with three untyped fields whose
 * meaning depends on the role. As an error listener, payload is the request JSON and tag the path
 * string, both logged, and callback receives false. As cj, the fields are passed to fn.b as fn,
 * Bitmap and cj.
 */
package app.analytics;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.uxcam.internals.cj;
import com.uxcam.internals.fn;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback2;

import org.json.JSONObject;

public final class WeglotRequestCallback implements Response.ErrorListener, cj {
    public final  Object payload;
    public final  Object tag;
    public final Object callback;

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorLogger.logRequestError((JSONObject)this.payload, error, "Weglot", (String)this.tag, null);
        ((ResultCallback2)this.callback).onResult(false);
        error.printStackTrace();
    }

    @Override
    public void a() {
        fn.b((fn)this.payload, (Bitmap)this.tag, (cj)this.callback);
    }

    public WeglotRequestCallback(Object payload, Object tag, Object callback) {
        this.payload = payload;
        this.tag = tag;
        this.callback = callback;
    }
}
