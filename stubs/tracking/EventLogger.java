// Stand-in for the event-logging SDK's static entry (imported here as tracking.EventLogger): keeps the user id.
package tracking;

public final class EventLogger {
    public static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
