/*
 * Takes a success flag and a JSON response together in one call.
 */
package shopify;

import org.json.JSONObject;

/**
 * Receives a JSON response with its success flag.
 */
public interface JsonResultCallback {
    void onResult(boolean success, JSONObject response);
}
