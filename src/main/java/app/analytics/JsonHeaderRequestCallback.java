/*
 * Turns a project-settings JSON answer into an ordered list of language codes. The source language
 * comes first when present, then each target entry that is enabled. Success and failure each end
 * in one call to the wrapped callback's a; an error sends only false.
 */
package app.analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.shopify.ResultCallback2;

/** Reads the shop's languages (Weglot project settings: language_from and the enabled language_to) for the callback. */
public class JsonHeaderRequestCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final ResultCallback2 callback;

    public JsonHeaderRequestCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArrayList<String> languages = new ArrayList<>();
        // An empty or missing language_from adds nothing, so the list may then start with a target
        // language.
        if (response.optString("language_from", "").length() > 0) languages.add(response.optString("language_from"));
        JSONArray list = response.optJSONArray("languages");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject lang = list.optJSONObject(i);
            // A missing enabled flag counts as on, and a missing language_to adds an empty string;
            // e.g. from "en" with fr enabled and de disabled gives [en, fr].
            if (lang != null && lang.optBoolean("enabled", true)) languages.add(lang.optString("language_to"));
        }
        callback.a(true, languages);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.a(false);
    }
}
