/*
 * Builds one EventBuilder named name, sets its description and a single custom data pair, and
 * returns it unsent for the caller to log.
 */
package android.support.v4.media;

import events.EventBuilder;

/**
 * Inlined helper: a Branch event with its description and one custom data entry.
 */
public final class f_2 {
    private f_2() {
    }

    public static EventBuilder c(String name, String description, String key, String value) {
        EventBuilder event = new EventBuilder(name);
        event.setDescription(description);
        event.addCustomData(key, value);
        return event;
    }
}
