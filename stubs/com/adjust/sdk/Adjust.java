// Stand-in for the Adjust SDK entry point: keeps the tracked events in memory, sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> tracked = new ArrayList<>();

    /**
     * Accepts events before Adjust.onCreate, which the real SDK needs first.
     */
    public static void trackEvent(AdjustEvent event) {
        // The SDK drops events without a token.
        if (event != null && event.eventToken != null && !event.eventToken.isEmpty()) tracked.add(event);
    }
}
