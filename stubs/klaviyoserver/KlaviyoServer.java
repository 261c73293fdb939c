// Stand-in for Klaviyo's track/identify HTTP API: decodes the base64 data parameter and keeps each payload in memory.
package klaviyoserver;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KlaviyoServer {
    public static final List<JSONObject> received = new ArrayList<>();

    /** Answers a GET of url the way the API does: "1" when the payload was accepted, "0" otherwise. */
    public static synchronized String get(String url) {
        try {
            String data = Uri.parse(url).getQueryParameter("data");
            JSONObject payload = new JSONObject(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8));
            if (!payload.has("event") && !payload.has("properties")) return "0";
            received.add(payload);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }
}
