// Stand-in for Matomo's Tracker (imported here as app.conversion.ConversionSource): hits are kept in memory, nothing is sent.
package app.conversion;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ConversionSource {
    public final Context context;
    public final String apiUrl;
    public final int siteId;
    public final List<ConversionSettings> sent = new ArrayList<>();

    public ConversionSource(Context context, String apiUrl, int siteId) {
        this.context = context;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("org.matomo.sdk_" + siteId, Context.MODE_PRIVATE);
    }

    public void track(ConversionSettings hit) {
        // Only stores a copy with idsite. Matomo's Tracker also adds visitor and session fields
        // and queues the hit for sending.
        sent.add(new ConversionSettings(hit).set("idsite", siteId));
    }
}
