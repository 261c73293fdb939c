/*
 * Copies the texts of a translation answer onto a batch of terms by position, then passes the
 * terms to the handler. key() names the array to read and text() reads one entry; both are
 * package-level hooks. A missing or wrongly sized array is reported as false, the same as a
 * network error.
 */
package app.analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.translation.TranslationTerm;

/** LangShop's answer {"strings": [...]} (in the order sent) written into the terms, then handed to the handler. */
public class LangShopTranslateCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final List<TranslationTerm> terms;
    public final List<?> items;
    public final TranslationResultHandler handler;

    public LangShopTranslateCallback(List<TranslationTerm> terms, List<?> items, TranslationResultHandler handler) {
        this.terms = terms;
        this.items = items;
        this.handler = handler;
    }

    String key() {
        return "strings";
    }

    String text(JSONArray a, int i) {
        return a.optString(i, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray values = response == null ? null : response.optJSONArray(key());
        // Terms and texts are matched only by position, so a count mismatch writes nothing; e.g. 3
        // terms with 2 strings reports false.
        if (values == null || values.length() != terms.size()) {
            handler.a(false);
            return;
        }
        for (int i = 0; i < terms.size(); i++) {
            // An entry that optString cannot read as text gives null, and that term keeps its
            // current value.
            if (text(values, i) != null) terms.get(i).setValue(text(values, i));
        }
        handler.a(true, terms);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.a(false);
    }
}
