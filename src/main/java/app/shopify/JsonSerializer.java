/*
 * Wraps the Gson it is given and returns that instance's JSON text for any value, so every setting
 * comes from that Gson.
 */
package app.shopify;

import com.google.gson.Gson;

/** Writes objects as JSON with the start-up Gson. */
public class JsonSerializer {
    final Gson gson;

    public JsonSerializer(Gson gson) {
        this.gson = gson;
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }
}
