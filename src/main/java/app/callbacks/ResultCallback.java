/*
 * In mode 1, takes a translation answer from its first argument and renders its first string as an
 * HTML page in the target web view. The page's base URL is https plus the shop domain read from
 * the default Realm. Every other mode returns at once.
 */
package app.callbacks;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import io.realm.Realm;

/** The app's merged runnable (obfuscated name); 1: the web view shows the translated page the provider answered. */
public final class ResultCallback implements Runnable {
    final Object target;
    final Object[] args;
    /**
     * Chooses the action; only 1 is handled.
     */
    final int mode;

    public ResultCallback(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 1) return;
        JSONObject answer = (JSONObject) args[0];
        // Two answer shapes are accepted: to_words when the key is present, otherwise strings.
        // Only index 0 is rendered.
        JSONArray texts = answer.has("to_words") ? answer.optJSONArray("to_words") : answer.optJSONArray("strings");
        ((WebView) target).loadDataWithBaseURL("https://" + BasketRepository.getShopSettings(Realm.getDefaultInstance()).getDomain(),
                ShopUtils.buildHtmlPage(texts.optString(0)), "text/html", "utf-8", null);
    }
}
