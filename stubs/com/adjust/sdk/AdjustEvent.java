// Stand-in for Adjust's AdjustEvent: an event token with callback and partner parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;

public class AdjustEvent {
    public final String eventToken;
    public final LinkedHashMap<String, String> callbackParameters = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * Stores null or empty keys and values too; the real SDK rejects them.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }
}
