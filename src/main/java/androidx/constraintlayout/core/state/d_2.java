package androidx.constraintlayout.core.state;

import com.android.volley.Response;

import org.json.JSONObject;

import app.analytics.JsonHeaderRequestCallback;

/**
 * Volley listener that hands the language list response to its JsonHeaderRequestCallback.
 */
public final class d_2 implements Response.Listener<JSONObject> {
    public final Object target;

    public d_2(Object target) {
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject response) {
        ((JsonHeaderRequestCallback) target).onResponse(response);
    }
}
