/*
 * Exposes the AnalyticsJson steps under shorter names and uses them to send a Viewed Category
 * event. The order is: create the event, add its properties and customer properties, wrap it as a
 * string, then send that string.
 */
package tracking;

import org.json.JSONException;
import org.json.JSONObject;

import app.models.FeatureFlags;
import klaviyo.AnalyticsJson;
import klaviyo.BasicProperties;
import klaviyo.CustomerProperties;

/** The JSON event tracker's calls under the names the list screen uses. */
public class EventTrackingHelper extends AnalyticsJson {
    public static JSONObject createEvent(String name) throws JSONException {
        return newEvent(name);
    }

    public static JSONObject toJson(BasicProperties properties) {
        return toJsonObject(properties);
    }

    public static String encode(JSONObject data) {
        return wrapEvent(data);
    }

    public static void send(String url) {
        sendEvent(url);
    }

    /** Sends "Viewed Category" with the category's id and name. */
    public static void trackCategoryViewed(String id, String name) {
        // If event tracking is off, the method returns before anything is built.
        if (!FeatureFlags.isEventTrackingEnabled()) return;
        try {
            JSONObject event = createEvent("Viewed Category");
            event.put("properties", new JSONObject().put("CategoryID", id).put("CategoryName", name));
            // The customer properties come from a new CustomerProperties object converted to JSON.
            event.put("customer_properties", toJson(new CustomerProperties()));
            // send takes the wrapped string, so encode has to run first; a JSONException anywhere
            // above drops the event silently.
            send(encode(event));
        } catch (JSONException ignored) {
        }
    }
}
