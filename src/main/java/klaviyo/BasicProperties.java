/*
 * Subclasses fill one shared JSON object through put.
 */
package klaviyo;

import org.json.JSONObject;

/** Properties of a Klaviyo event; the subclasses fill them from their arguments. */
public class BasicProperties {
    public final JSONObject json = new JSONObject();

    protected void put(String key, Object value) {
        try {
            // Null is stored as JSON null so the key still appears; any failure is rethrown with
            // the key as its message.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (Exception e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
