// Stand-in for Matomo's CustomVariables JSON form (imported here as variables.JsonBuilder): index to [name, value].
package variables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public final JSONObject json = new JSONObject();

    public JsonBuilder put(int index, String name, String value) {
        try {
            json.put(String.valueOf(index), new JSONArray().put(name).put(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
