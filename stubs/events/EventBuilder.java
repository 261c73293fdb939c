// Stand-in for Branch's BranchEvent (imported here as events.EventBuilder): logged events are kept in memory, nothing is sent.
package events;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventBuilder {
    public static final List<EventBuilder> logged = new ArrayList<>();
    public final String eventName;
    public final boolean isStandardEvent;
    public final HashMap<String, String> customData = new HashMap<>();
    public final HashMap<String, Object> standardProperties = new HashMap<>();
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public String description;

    public EventBuilder(EventType type) {
        eventName = type.getName();
        isStandardEvent = true;
    }

    public EventBuilder(String customEventName) {
        eventName = customEventName;
        // Always a custom event here; the library marks a name that matches a standard event as
        // standard.
        isStandardEvent = false;
    }

    public EventBuilder addCustomData(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public EventBuilder addStandardProperty(String key, Object value) {
        if (value == null) standardProperties.remove(key);
        else standardProperties.put(key, value);
        return this;
    }

    public EventBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean logEvent(Context context) {
        logged.add(this);
        // Always true; the library returns false when Branch is not set up.
        return true;
    }

    // The names MarketingEvent callers use: a = addCustomData, c = logEvent, e = setDescription.
    public EventBuilder a(String key, String value) {
        return addCustomData(key, value);
    }

    public boolean c(Context context) {
        return logEvent(context);
    }

    public EventBuilder e(String description) {
        return setDescription(description);
    }
}
