// Stand-in for Matomo's CustomVariables (imported here as tracker.CustomVariables): values kept per scope key.
package tracker;

import java.util.HashMap;

public class CustomVariables extends HashMap<String, String> {
    public CustomVariables set(String scope, String json) {
        put(scope, json);
        return this;
    }
}
