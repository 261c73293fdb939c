/*
 * Wraps a payload into a GET URL: the JSON text is UTF-8 encoded, Base64 encoded without line
 * breaks, URL encoded and appended after data=. KlaviyoServer.get then sends that URL. Most public
 * methods are one-line aliases of newEvent, toJsonObject, wrapEvent and sendEvent, so callers may
 * use either name.
 */
package klaviyo;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import klaviyoserver.KlaviyoServer;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds Klaviyo track payloads ({event, properties, customer_properties}) and sends them to the track API. */
public class AnalyticsJson {
    public static final String TRACK_URL = "https://a.klaviyo.com/api/track?data=";

    public static JSONObject newEvent(String name) throws JSONException {
        return new JSONObject().put("event", name);
    }

    public static JSONObject toJsonObject(BasicProperties properties) {
        // Returns the properties' own JSON object, so later puts on the properties show in it.
        return properties.json;
    }

    /** The track request URL for a payload, or null without one. */
    public static String wrapEvent(JSONObject data) {
        if (data == null) return null;
        try {
            // Base64 output can hold +, / and =, which URL encoding escapes so the data parameter
            // arrives intact.
            return TRACK_URL + URLEncoder.encode(Base64.encodeToString(data.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this throw is not expected.
            throw new IllegalStateException(e);
        }
    }

    public static void sendEvent(String url) {
        // A null URL, which wrapEvent returns for a null payload, sends nothing.
        if (url != null) KlaviyoServer.get(url);
    }

    public static JSONObject createEvent(String name) throws JSONException {
        return newEvent(name);
    }

    public static JSONObject toJson(BasicProperties properties) {
        return toJsonObject(properties);
    }

    public static String buildPayload(JSONObject data) {
        return wrapEvent(data);
    }

    public static String buildTrackUrl(JSONObject data) {
        return wrapEvent(data);
    }

    public static void send(String url) {
        sendEvent(url);
    }

    public static String encode(JSONObject data) {
        // Returns only the encoded data after the URL prefix, and needs a non-null payload.
        return wrapEvent(data).substring(TRACK_URL.length());
    }
}
