// Stand-in for Facebook's AppLinkData fetch (imported here as sdk.SdkInit): deferred links come from deferred_app_links.json.
package sdk;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SdkInit extends app.deeplink.DeeplinkData {
    public static final List<String> requests = new ArrayList<>();

    public interface SdkInitListener {
        void onInitialized(SdkInit data);
    }

    /** Asks for the app link deferred for this install of app applicationId; the listener gets null when there is none. */
    public static void fetchDeferredAppLinkData(Context context, String applicationId, SdkInitListener listener) {
        requests.add(applicationId);
        SdkInit data = null;
        try (InputStreamReader r = new InputStreamReader(SdkInit.class.getResourceAsStream("deferred_app_links.json"), StandardCharsets.UTF_8)) {
            JsonObject links = JsonParser.parseReader(r).getAsJsonObject();
            if (applicationId != null && links.has(applicationId)) {
                data = new SdkInit();
                data.uri = Uri.parse(links.get(applicationId).getAsString());
            }
        } catch (Exception e) {
            data = null;
        }
        // Called synchronously here, on the caller's thread; the Facebook SDK answers later, from
        // a background thread, after a network request.
        listener.onInitialized(data);
    }
}
