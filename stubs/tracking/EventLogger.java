// Stand-in for the event-logging SDK's static entry (imported here as tracking.EventLogger): keeps the user id and the logged events in memory.
package tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventLogger {
    public static String userId;
    static final EventLogger INSTANCE = new EventLogger();
    public final List<String> events = new ArrayList<>();

    public static void setUserId(String id) {
        userId = id;
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Map<String, String> params) {
        events.add(name + " " + params);
    }
}
