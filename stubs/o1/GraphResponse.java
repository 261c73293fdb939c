// Stand-in for Facebook's GraphResponse under its obfuscated name: the error of a Graph API request, or its JSON answer.
package o1;

import org.json.JSONObject;

public final class GraphResponse {
    private final Object error;
    private final JSONObject jsonObject;

    public GraphResponse(Object error, JSONObject jsonObject) {
        this.error = error;
        this.jsonObject = jsonObject;
    }

    public Object getError() {
        return error;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
