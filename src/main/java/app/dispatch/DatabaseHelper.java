package app.dispatch;

import java.util.HashMap;
import java.util.Map;

import app.transportlog.DroppedEvent;

/**
 * The transport event store: counts the events dropped per log source and reason.
 */
public class DatabaseHelper {
    public final Map<String, Long> droppedCounts = new HashMap<>();

    public interface Function<T, U> {
        U apply(T input);
    }

    /** One metadata row of a stored event: its key and value. */
    public static final class Metadata {
        public final String key, value;
        public final Object extra;

        public Metadata(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
    }

    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String logSource) {
        droppedCounts.merge(logSource + "/" + reason, count, Long::sum);
    }
}
