/*
 * Builds and sends translation requests to LangShop or Weglot, whichever feature flag is on, over
 * one shared Volley queue, and turns the answers back into typed updates. Callers collect texts as
 * TranslationTerm or JsonUpdate items, each carrying the index it came from. translate picks the
 * provider, and the body names the source language and the app's language. parseUpdateList pairs
 * the answer's texts with the sent items by position, so the apply methods can write each value
 * back at its index. The short-named methods forward to their named counterparts.
 */
package app.analytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.models.FeatureFlags;
import app.models.MenuData;
import app.shopify.ResultCallback2;
import app.translation.TranslationTerm;
import model.FastAction;
import model.FastActions;
import translation.JsonUpdate;

/** Content translation through LangShop or Weglot. */
public class WeglotTranslator {
    /**
     * Created lazily by f() and then reused for every request this class sends.
     */
    static RequestQueue queue;

    public static boolean isTranslationEnabled() {
        return FeatureFlags.isLangShopEnabled() || FeatureFlags.isWeglotEnabled();
    }

    public static boolean j() {
        return isTranslationEnabled();
    }

    public static RequestQueue f() {
        // Each request URL is passed through ShopUtils.overrideHost by HurlStack's URL rewriter
        // before the connection opens.
        if (queue == null) queue = Volley.newRequestQueue(BelritoApplication.instance, new com.android.volley.toolbox.HurlStack(ShopUtils::overrideHost));
        return queue;
    }

    /** The menu titles to translate, keyed by menu position. */
    public static ArrayList<TranslationTerm> d(List<MenuData> menus) {
        ArrayList<TranslationTerm> terms = new ArrayList<>();
        // Keys are list positions as strings, e.g. the third menu gets key "2", which
        // TranslationResultHandler parses back to find it.
        for (int i = 0; i < menus.size(); i++) terms.add(new TranslationTerm(String.valueOf(i), menus.get(i).getTitle()));
        return terms;
    }

    public static String buildTranslateUrl() {
        return "https://api.weglot.com/translate?api_key=" + FeatureFlags.getWeglotApiKey();
    }

    public static String a() {
        return buildTranslateUrl();
    }

    /** The shop's language list (Weglot project settings), or "" without Weglot. */
    public static String h() {
        return FeatureFlags.isWeglotEnabled() ? "https://api.weglot.com/projects/settings?api_key=" + FeatureFlags.getWeglotApiKey() : "";
    }

    static String sourceLanguage() {
        List<?> langs = BelritoApplication.instance.shopLanguages;
        // The shop's first language is the source; with none loaded, the device locale's language
        // code is used instead.
        return langs == null || langs.isEmpty() ? ShopUtils.getLocale().getLanguage() : String.valueOf(langs.get(0));
    }

    static <L extends Response.Listener<JSONObject> & Response.ErrorListener> void post(String url, JSONObject body, L callback) {
        // The same object serves as the success and the error listener, so one callback sees both
        // outcomes.
        f().add(new JsonObjectRequest(Request.Method.POST, url, body, callback, callback));
    }

    /** LangShop: {"from", "to", "strings": [...]}. */
    public static <L extends Response.Listener<JSONObject> & Response.ErrorListener> void pushTranslations(
            String url, List<TranslationTerm> terms, L callback) {
        JSONArray strings = new JSONArray();
        // Only the values are sent; keys stay local, and answers are matched back by position.
        for (TranslationTerm t : terms) strings.put(t.value);
        try {
            post(url, new JSONObject().put("from", sourceLanguage()).put("to", ShopUtils.getLanguageCode()).put("strings", strings), callback);
        } catch (JSONException e) {
            // A body that fails to build is reported through the callback's error path, so callers
            // see it as a failed request.
            callback.onErrorResponse(new com.android.volley.VolleyError(e));
        }
    }

    public static <L extends Response.Listener<JSONObject> & Response.ErrorListener> void i(String url, List<TranslationTerm> terms, L callback) {
        pushTranslations(url, terms, callback);
    }

    /** Weglot: {"l_from", "l_to", "words": [{"w", "t": 1}]}. */
    static JSONObject weglotBody(List<TranslationTerm> terms) throws JSONException {
        JSONArray words = new JSONArray();
        // Word order matches the terms' order, which parseUpdateList relies on.
        for (TranslationTerm t : terms) words.put(new JSONObject().put("w", t.value).put("t", 1));
        return new JSONObject().put("l_from", sourceLanguage()).put("l_to", ShopUtils.getLanguageCode()).put("words", words);
    }

    public static <L extends Response.Listener<JSONObject> & Response.ErrorListener> void requestTranslations(
            String url, List<TranslationTerm> terms, L callback) {
        try {
            post(url, weglotBody(terms), callback);
        } catch (JSONException e) {
            callback.onErrorResponse(new com.android.volley.VolleyError(e));
        }
    }

    public static <L extends Response.Listener<JSONObject> & Response.ErrorListener> void q(String url, List<TranslationTerm> terms, L callback) {
        requestTranslations(url, terms, callback);
    }

    /** Hands a provider's JSON answer (or failure) to a result callback. */
    static class ResultRelay implements Response.Listener<JSONObject>, Response.ErrorListener {
        final ResultCallback2 callback;

        ResultRelay(ResultCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            // The raw answer goes out as results[0]; turning it into updates is left to the
            // caller.
            callback.onResult(true, response);
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            // A failure carries no results, so handlers must not read results[0].
            callback.onResult(false);
        }
    }

    static List<TranslationTerm> terms(List<JsonUpdate> items) {
        List<TranslationTerm> terms = new ArrayList<>();
        // Only index and value carry over; type and field stay on the items and are restored from
        // the sent list in parseUpdateList.
        for (JsonUpdate u : items) terms.add(new TranslationTerm(String.valueOf(u.index), u.value));
        return terms;
    }

    public static void pushTranslations(String url, List<JsonUpdate> items, ResultCallback2 callback) {
        pushTranslations(url, terms(items), new ResultRelay(callback));
    }

    /** A failed Weglot request is logged with its body and endpoint by WeglotRequestCallback, which reports failure. */
    public static void requestTranslations(String url, List<JsonUpdate> items, ResultCallback2 callback) {
        try {
            JSONObject body = weglotBody(terms(items));
            f().add(new JsonObjectRequest(Request.Method.POST, url, body, new ResultRelay(callback), new WeglotRequestCallback(body, url, callback)));
        } catch (JSONException e) {
            // A body build failure reports false directly, with no network call.
            callback.onResult(false);
        }
    }

    /** Sends the items' texts to LangShop, else Weglot; with neither the callback hears a failure. */
    public static void translate(List<JsonUpdate> items, ResultCallback2 callback) {
        // LangShop wins when both flags are on.
        if (FeatureFlags.isLangShopEnabled()) pushTranslations("https://api.langshop.app/translate", items, callback);
        else if (FeatureFlags.isWeglotEnabled()) requestTranslations(buildTranslateUrl(), items, callback);
        else callback.onResult(false);
    }

    /** Each listed object's text under its type and field, by its index in the list. */
    public static ArrayList<JsonUpdate> listItems(String type, String field, List<String> texts) {
        ArrayList<JsonUpdate> items = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            // Null or empty texts are skipped, but i still advances, so each item keeps its
            // original position: texts [a, "", c] give indexes 0 and 2.
            if (texts.get(i) == null || texts.get(i).isEmpty()) continue;
            JsonUpdate item = new JsonUpdate();
            item.type = type;
            item.field = field;
            item.index = i;
            item.value = texts.get(i);
            items.add(item);
        }
        return items;
    }

    /** The quick-action titles to translate, each under its slot id. */
    public static ArrayList<JsonUpdate> buildFastActionItems(FastActions actions) {
        ArrayList<JsonUpdate> items = new ArrayList<>();
        for (FastAction a : new FastAction[]{actions.primaryAction, actions.secondaryAction}) {
            if (a == null || a.title == null || a.title.isEmpty()) continue;
            JsonUpdate u = new JsonUpdate();
            // The index holds the action's id, which applyFastActionsUpdates reads as 1 for
            // primary and anything else for secondary.
            u.index = a.id;
            u.value = a.title;
            items.add(u);
        }
        return items;
    }

    /** The answer's texts (Weglot "to_words" or LangShop "strings", in the order sent) as updates of the sent items. */
    public static ArrayList<JsonUpdate> parseUpdateList(JSONObject response, List<?> sent) {
        // A response with "to_words" is read as Weglot's, otherwise "strings" is read; a missing
        // array yields an empty list.
        JSONArray texts = response.has("to_words") ? response.optJSONArray("to_words") : response.optJSONArray("strings");
        ArrayList<JsonUpdate> updates = new ArrayList<>();
        // Stops at the shorter of the two lists, so surplus texts or sent items are dropped; sent
        // items must be JsonUpdate, or the cast throws.
        for (int i = 0; texts != null && i < texts.length() && i < sent.size(); i++) {
            JsonUpdate s = (JsonUpdate) sent.get(i), u = new JsonUpdate();
            u.type = s.type;
            u.field = s.field;
            u.index = s.index;
            u.variantIndex = s.variantIndex;
            u.infoIndex = s.infoIndex;
            // A JSON null or missing entry keeps the text that was sent.
            u.value = texts.optString(i, s.value);
            updates.add(u);
        }
        return updates;
    }

    public static ArrayList<JsonUpdate> merge(JSONObject response, List<?> sent) {
        return parseUpdateList(response, sent);
    }

    public static ArrayList<JsonUpdate> parseUpdates(JSONObject response, List<?> sent) {
        return parseUpdateList(response, sent);
    }

    /** Gives each listed collection its translated name (by the index it was sent with). */
    public static void applyCollectionUpdates(List<?> collections, List<JsonUpdate> updates) {
        for (JsonUpdate u : updates) {
            // Indexes past the list's end are ignored; elements must be Collection2, or the cast
            // throws.
            if (u.index < collections.size()) ((app.model.Collection2) collections.get(u.index)).setContent(u.value);
        }
    }

    /** Gives each listed product or basket line its translated title (by the index it was sent with). */
    public static void applyListUpdates(List<?> lines, List<JsonUpdate> updates) {
        for (JsonUpdate u : updates) {
            if (u.index >= lines.size()) continue;
            // Any element that is not a Product is cast to ProductModel.
            if (lines.get(u.index) instanceof model.Product) ((model.Product) lines.get(u.index)).title = u.value;
            else ((model.ProductModel) lines.get(u.index)).title = u.value;
        }
    }

    public static void applyFastActionsUpdates(FastActions actions, List<JsonUpdate> updates) {
        for (JsonUpdate u : updates) {
            // Index 1 targets the primary action; every other index, including 0, targets the
            // secondary one.
            FastAction a = u.index == 1 ? actions.primaryAction : actions.secondaryAction;
            if (a != null) a.title = u.value;
        }
    }
}
