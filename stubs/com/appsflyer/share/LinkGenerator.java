// Stand-in for AppsFlyer's LinkGenerator: builds the OneLink invite URL from the template id, channel and parameters, offline.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    final String templateId;
    final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String templateId) {
        this.templateId = templateId;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        return addParameter("pid", channel);
    }

    /**
     * Calls the listener within this call with the long URL; the real generator asks the network
     * for a short link.
     */
    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (templateId == null) {
            listener.onResponseError("no OneLink template");
            return;
        }
        Uri.Builder link = Uri.parse("https://app.onelink.me/" + templateId).buildUpon();
        for (Map.Entry<String, String> p : parameters.entrySet()) link.appendQueryParameter(p.getKey(), p.getValue());
        listener.onResponse(link.build().toString());
    }
}
